/*
 * Shows a red-packet screen with the current user's avatar and name, plus a button that requests
 * the packet from the server. Certain response types open a result dialog that offers sharing.
 * onCreate prepares a ShareDialog with fixed content before any tap, so the dialog's share icon
 * can open it directly, and onActivityResult forwards share results to it. The screen is started
 * for a result with request code 100, and the title bar's back button returns RESULT_OK.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.entity.RedPacketResult;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.share.ShareContent;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.NavImageView;
import com.umeng.socialize.media.UMImage;

public class RedPacketActivity extends TitleBarActivity {

    @Bind(R.id.open_redpacket)
    public NavImageView mOpenRedPacket;
    @Bind(R.id.user_avatar)
    public LoaderImageView mUserAvatar;
    @Bind(R.id.user_name)
    public TextView mUserName;

    /**
     * Created in onCreate, and it must exist before the result dialog or onActivityResult uses it.
     */
    private ShareDialog shareHelper;

    /**
     * The context is cast to Activity, so callers must pass an Activity; request code 100 is what
     * the caller receives back.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RedPacketActivity.class);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.exercise_xinren);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        shareHelper = new ShareDialog(this);
        shareHelper.setShareContent(buildShareContent());

        // loadUser's result is used without a null check, so this screen expects a stored user.
        User user = UserStore.getInstance().loadUser();
        ImageDisplayHelper.getInstance().displayDefault(this, user.head_ico, mUserAvatar);
        mUserName.setText(user.username);

        mOpenRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request; a loading indicator is shown while it runs.
                int userId = AppController.getInstance().getUserId();
                new ApiRequest.Builder(getContext())
                        .url("http://www.store.example/app/get_freshman")
                        .param("user_id", userId)
                        .callback(redPacketCallback)
                        .showLoading(true)
                        .post();
            }
        });

        // Only this button sets RESULT_OK; leaving the screen any other way returns the default
        // canceled result.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share helper can receive the result of a share flow it started.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a new full-screen dialog on every call and puts the same message in both the center
     * and bottom text.
     */
    private void showResultDialog(String message) {
        final FullScreenDialog dialog = new FullScreenDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = inflateLayout(R.layout.red_packet_dialog);
        ImageView close = (ImageView) contentView.findViewById(R.id.dialog_close);
        TextView centerMsg = (TextView) contentView.findViewById(R.id.center_msg);
        TextView bottomMsg = (TextView) contentView.findViewById(R.id.bottom_msg);
        ImageView shareFriend = (ImageView) contentView.findViewById(R.id.share_friend);

        centerMsg.setText(message);
        bottomMsg.setText(message);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result dialog is dismissed before the share dialog opens, so the two are
                // never shown together.
                dialog.dismiss();
                shareHelper.show();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Only types -2, 0 and 2 open the result dialog, with data.total as its message; any other
     * type shows nothing. Failures only produce a toast.
     */
    private final ResultCallback<RedPacketResult> redPacketCallback = new ResultCallback<RedPacketResult>() {
        @Override
        public void onSuccess(RedPacketResult response) {
            switch (response.data.type) {
                case -2:
                case 0:
                case 2:
                    showResultDialog(response.data.total);
                    break;
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.show(getContext(), errorMsg);
        }
    };

    /**
     * Fills three variants of share content (short, primary and secondary), each with its own
     * image object built from the same icon. All three carry the same promotional text, and only
     * the primary and secondary variants get a title. A single target link is shared by all of
     * them.
     */
    private ShareContent buildShareContent() {
        ShareContent shareContent = new ShareContent();
        UMImage sinaImage = new UMImage(this, R.mipmap.home_exercise_icon_xinren);
        shareContent.shortTitle = "下载好物app，注册就有好礼拿";
        shareContent.shortImage = sinaImage;

        UMImage weiImage = new UMImage(this, R.mipmap.home_exercise_icon_xinren);
        shareContent.primaryText = "下载好物app，注册就有好礼拿";
        shareContent.primaryTitle = getString(R.string.exercise_xinren);
        shareContent.primaryImage = weiImage;

        UMImage friendImage = new UMImage(this, R.mipmap.home_exercise_icon_xinren);
        shareContent.secondaryText = "下载好物app，注册就有好礼拿";
        shareContent.secondaryTitle = getString(R.string.exercise_xinren);
        shareContent.secondaryImage = friendImage;
        shareContent.targetUrl = "http://www.store.example/download/app";
        return shareContent;
    }
}
