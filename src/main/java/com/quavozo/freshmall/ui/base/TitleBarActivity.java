/*
 * Wraps each screen's content in a title-bar container whose left button finishes the activity.
 * The layout-id overload also wraps the content area in a StateLayoutHelper, exposed as
 * statusLayout, which subclasses switch between loading, content and retry states. fetchInitToken
 * posts to the init-token endpoint and keeps only the message it returns.
 */
package com.quavozo.freshmall.ui.base;

import android.os.Bundle;
import android.view.View;

import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.business.titlebar.TitleBarContainer;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.storage.SessionStore;

public class TitleBarActivity extends SuperActivity {
    private TitleBarContainer titleBarManager;
    public StateLayoutHelper statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any subclass calls setContentView, which both overrides dereference.
        titleBarManager = new TitleBarContainer(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        titleBarManager.setContent(layoutResID);
        // The container's combined layout, not the raw content, becomes the window content; this
        // reaches SuperActivity's View overload, which binds ButterKnife.
        super.setContentView(titleBarManager.getLayout());
        // Only this overload creates statusLayout, so screens that use it, such as
        // BaseListActivity, must set their content by layout id.
        statusLayout = StateLayoutHelper.wrap(titleBarManager.getContentContainer());
        statusLayout.showContent();
        titleBarManager.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setContentView(View view) {
        titleBarManager.setContent(view);
        super.setContentView(titleBarManager.getLayout());
        titleBarManager.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public TitleBar getTitleBar() {
        return titleBarManager.getTitleBar();
    }

    public void fetchInitToken() {
        new ApiRequest.Builder(getContext())
                .url("http://www.shop.example/app/init_token")
                .callback(new ResultCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {

                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onMessage(String message) {
                        // The message string is saved as the session in SessionStore; onSuccess
                        // and onFailure ignore their results.
                        SessionStore.getInstance().saveSession(message);
                    }
                })
                .post();
    }
}
