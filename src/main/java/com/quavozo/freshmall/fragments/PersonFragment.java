/*
 * Personal-centre screen: a header with the user's avatar and name, fixed rows for the user's
 * content, order tabs and after-sale, a menu of PersonOption entries and a customer-contact
 * dialog. One shared click listener dispatches on view id. Only the contact row and the settings
 * entry work without a login; every other action first passes LoginChecker.checkLoggedIn. The
 * header is drawn from SessionStore and UserStore when the activity is created, then redrawn on
 * UserInfoChangedEvent or reset on SessionOverdueEvent. The EventBus registration in
 * onActivityCreated is undone in onDestroy.
 */
package com.quavozo.freshmall.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.holder.SessionOverdueEvent;
import com.quavozo.freshmall.holder.UserInfoChangedEvent;
import com.quavozo.freshmall.option.PersonOption;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.AddressListActivity;
import com.quavozo.freshmall.ui.AfterSaleActivity;
import com.quavozo.freshmall.ui.AttentionListActivity;
import com.quavozo.freshmall.ui.CollectActivity;
import com.quavozo.freshmall.ui.CouponActivity;
import com.quavozo.freshmall.ui.FansListActivity;
import com.quavozo.freshmall.ui.MessageActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;
import com.quavozo.freshmall.ui.SettingActivity;
import com.quavozo.freshmall.ui.UserInfoActivity;
import com.quavozo.freshmall.ui.UserTrendsActivity;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class PersonFragment extends SuperFragment {

    @Bind(R.id.dynamic_layout)
    public DynamicLayout mDynamicLayout;

    @Bind(R.id.account_avatar)
    public LoaderImageView mAccountAvatar;

    @Bind(R.id.account_name)
    public TextView mAccountName;

    @Bind(R.id.account_edit)
    public TextView mAccountEdit;

    /**
     * Created on first use by showContactDialog and reused after that.
     */
    private FullScreenDialog contactDialog;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);


        // Each row shares clickListener, which tells them apart by id.
        findView(R.id.info_layout).setOnClickListener(clickListener);
        findView(R.id.user_trends).setOnClickListener(clickListener);
        findView(R.id.user_attention).setOnClickListener(clickListener);
        findView(R.id.user_fans).setOnClickListener(clickListener);
        findView(R.id.user_collect).setOnClickListener(clickListener);
        findView(R.id.order_all).setOnClickListener(clickListener);
        findView(R.id.order_fukuan).setOnClickListener(clickListener);
        findView(R.id.order_fahuo).setOnClickListener(clickListener);
        findView(R.id.order_pingjia).setOnClickListener(clickListener);
        findView(R.id.order_shouhuo).setOnClickListener(clickListener);
        findView(R.id.order_shouhou).setOnClickListener(clickListener);
        findView(R.id.contacts_kefu).setOnClickListener(clickListener);
        mAccountAvatar.setOnClickListener(clickListener);

        PersonMenuAdapter menuAdapter = new PersonMenuAdapter(getActivity(), PersonOption.primaryOptions());
        mDynamicLayout.setAdapter(menuAdapter);


        refreshUserInfo();
    }

    /**
     * The contact row opens the dialog directly; every other id acts only when checkLoggedIn
     * returns true.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.contacts_kefu) {
                showContactDialog();
            } else if (LoginChecker.checkLoggedIn(getActivity())) {
                // Read after the login check, so it is the id of the logged-in user.
                int userId = AppController.getInstance().getUserId();
                switch (v.getId()) {
                    case R.id.info_layout:
                    case R.id.account_avatar:
                        UserInfoActivity.start(getActivity());
                        break;
                    case R.id.user_trends:
                        UserTrendsActivity.start(getActivity(), userId);
                        break;
                    case R.id.user_attention:
                        AttentionListActivity.start(getActivity(), userId);
                        break;
                    case R.id.user_fans:
                        FansListActivity.start(getActivity(), userId);
                        break;
                    case R.id.user_collect:
                        CollectActivity.start(getActivity());
                        break;
                    // These are OrderManageActivity tab indexes 0 to 4, not OrderType codes; note
                    // that "shouhuo" maps to 3 and "pingjia" to 4.
                    case R.id.order_all:
                        OrderManageActivity.start(getActivity(), 0);
                        break;
                    case R.id.order_fukuan:
                        OrderManageActivity.start(getActivity(), 1);
                        break;
                    case R.id.order_fahuo:
                        OrderManageActivity.start(getActivity(), 2);
                        break;
                    case R.id.order_shouhuo:
                        OrderManageActivity.start(getActivity(), 3);
                        break;
                    case R.id.order_pingjia:
                        OrderManageActivity.start(getActivity(), 4);
                        break;
                    case R.id.order_shouhou:
                        AfterSaleActivity.start(getActivity());
                        break;
                }

            }

        }
    };


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sessionOverdue(SessionOverdueEvent event) {
        mAccountEdit.setVisibility(View.GONE);
        mAccountName.setText(R.string.not_login);
        mAccountAvatar.setImageResource(R.mipmap.loading_image);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUserInfo(UserInfoChangedEvent event) {
        refreshUserInfo();
    }

    /**
     * A session that is not empty but has no stored user leaves the header as it was. The name
     * falls back to username when true_name is empty, so a true_name of "" shows the username.
     */
    private void refreshUserInfo() {
        if (!SessionStore.getInstance().isSessionEmpty()) {
            User user = UserStore.getInstance().loadUser();
            if (user != null) {
                mAccountEdit.setVisibility(View.VISIBLE);
                ImageDisplayHelper.getInstance().displayDefault(getActivity(), user.head_ico, mAccountAvatar);
                mAccountName.setText(TextUtils.isEmpty(user.true_name) ? user.username : user.true_name);
            }
        } else {
            mAccountEdit.setVisibility(View.GONE);
            mAccountName.setText(R.string.not_login);
            mAccountAvatar.setImageResource(R.mipmap.loading_image);
        }
    }

    /**
     * The dialog and its buttons are built only while contactDialog is null; later calls just show
     * it again.
     */
    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new FullScreenDialog(getActivity());
            contactDialog.setCancelable(false);
            contactDialog.setCanceledOnTouchOutside(true);

            View contentView = inflateLayout(R.layout.person_contact_artificial_dialog);
            contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before placing the call so the dialog does not stay on screen
                    // behind the call.
                    contactDialog.dismiss();
                    String phoneNumber = getString(R.string.artificial_phone);
                    // ACTION_CALL places the call at once instead of opening the dialer, and
                    // Android requires the CALL_PHONE permission for it.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                }
            });
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactDialog.dismiss();
                }
            });
            contactDialog.setContentView(contentView);
        }
        contactDialog.show();
    }

    /**
     * Renders each PersonOption as an icon, a text and an optional hint, and routes row taps.
     */
    class PersonMenuAdapter extends BaseListAdapter<PersonOption> {

        public PersonMenuAdapter(Context context, List<PersonOption> dataList) {
            super(context, dataList, R.layout.person_common_more_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final PersonOption option) {
            ImageView icon = (ImageView) holder.findView(R.id.item_icon);
            TextView itemText = (TextView) holder.findView(R.id.item_text);
            TextView itemHint = (TextView) holder.findView(R.id.item_hint);

            icon.setImageResource(option.iconRes);
            itemText.setText(option.textRes);
            // flags is used as a string resource id for the hint; 0 or less means no hint is set.
            if (option.flags > 0) {
                itemHint.setText(option.flags);
            }

            View rootView = holder.getRootView();
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Settings opens without a login; the other handled options need one, and any
                    // option not listed in the switch does nothing.
                    if (option == PersonOption.SHEZHI) {
                        SettingActivity.start(getActivity());
                    } else if (LoginChecker.checkLoggedIn(getContext())) {

                        switch (option) {
                            case YOUHUIQUAN:
                                CouponActivity.start(getActivity());
                                break;
                            case XIAOXI:
                                MessageActivity.launch(getActivity());
                                break;
                            case DIZHI:
                                AddressListActivity.start(getActivity());
                                break;
                            case COLLECT:
                                CollectActivity.start(getActivity());
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
