/*
 * Shows a bottom sheet that holds one row of four equal-width text targets: Sina Weibo, WeChat
 * friends, WeChat Moments and QQ. A tap dismisses the sheet and builds a Umeng ShareAction from
 * the ShareContent fields meant for that platform. Content set with setShareContent is read only
 * at tap time, so it can be set before or after the dialog is shown. The owning activity must
 * forward its onActivityResult here for the SDK's own-app (SSO) screens to report back.
 */
package com.quavozo.freshmall.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.util.DisplayUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板: 底部一排分享平台, 点击后把 ShareContent 中该平台的内容交给友盟分享
 */
public class ShareDialog extends FullScreenDialog {

    private final Activity activity;

    // Screens that never set a content share an empty one
    private ShareContent shareContent = new ShareContent();

    public ShareDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        // A plain white LinearLayout is the whole content view; the targets are added in display
        // order.
        LinearLayout targets = new LinearLayout(activity);
        targets.setBackgroundColor(Color.WHITE);
        addTarget(targets, "新浪微博", SHARE_MEDIA.SINA);
        addTarget(targets, "微信好友", SHARE_MEDIA.WEIXIN);
        addTarget(targets, "微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        addTarget(targets, "QQ", SHARE_MEDIA.QQ);
        setContentView(targets);
        setCanceledOnTouchOutside(true);
        // Together with the dialog style, this places the sheet at the bottom-left of the screen.
        getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Hands the result of a platform's own screen (SSO) back to the share SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private void addTarget(LinearLayout targets, String name, final SHARE_MEDIA platform) {
        TextView targetView = new TextView(activity);
        targetView.setText(name);
        targetView.setGravity(Gravity.CENTER);
        // The 20dp vertical padding is converted to pixels for the current screen density.
        int padding = DisplayUtils.dpToPx(activity, 20);
        targetView.setPadding(0, padding, 0, padding);
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the share starts, so it is gone when the platform's
                // screen opens.
                dismiss();
                share(platform);
            }
        });
        // Width 0 with weight 1 gives each of the four targets a quarter of the row.
        targets.addView(targetView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void share(SHARE_MEDIA platform) {
        ShareContent c = shareContent;
        // targetUrl is the one field every platform receives; a null field is passed on unchanged.
        ShareAction action = new ShareAction(activity).setPlatform(platform).withTargetUrl(c.targetUrl);
        switch (platform) {
            case SINA:
                // Weibo gets only text (shortTitle) and an image, with no separate title.
                action.withText(c.shortTitle).withMedia(c.shortImage);
                break;
            case WEIXIN:
                action.withTitle(c.primaryTitle).withText(c.primaryText).withMedia(c.primaryImage);
                break;
            case WEIXIN_CIRCLE:
                // Moments share the WeChat-friend content where the caller gave none of their own
                if (c.secondaryTitle == null && c.secondaryText == null && c.secondaryImage == null) {
                    action.withTitle(c.primaryTitle).withText(c.primaryText).withMedia(c.primaryImage);
                } else {
                    action.withTitle(c.secondaryTitle).withText(c.secondaryText).withMedia(c.secondaryImage);
                }
                break;
            default:
                // QQ reaches this branch; no other platform can, since only these four targets
                // exist.
                action.withTitle(c.qqTitle).withText(c.qqText).withMedia(c.qqImage);
                break;
        }
        action.share();
    }
}
