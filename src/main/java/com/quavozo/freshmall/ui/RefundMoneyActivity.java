/*
 * Collects a refund reason and a description for one order and submits them. The order number
 * arrives as the order_no extra set by start. Tapping the reason row fetches the reasons on first
 * use and shows them in a dialog. The chosen reason is displayed and kept as the tag of
 * mReasonTitle, which submit reads. After a successful submit, a RefundEvent is posted on the
 * default EventBus for subscribers elsewhere, and the screen closes.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.ReasonResult;
import com.quavozo.freshmall.event.RefundEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class RefundMoneyActivity extends TitleBarActivity {

    @Bind(R.id.reason_layout)
    public ViewGroup mReasonLayout;
    @Bind(R.id.reason_title)
    public TextView mReasonTitle;
    @Bind(R.id.refund_content)
    public TextView mRefundContent;
    @Bind(R.id.submit)
    public Button mSubmit;

    /**
     * Empty until a fetch returns at least one reason; an empty reply leaves it empty, so the next
     * tap fetches again.
     */
    private List<String> reasons;
    /**
     * Built on the first showReasonDialog call from the current reasons, then reused for later
     * taps.
     */
    private CommonDialog reasonDialog;

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent();
        intent.setClass(context, RefundMoneyActivity.class);
        intent.putExtra("order_no", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_money);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.refund_money);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        mReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtils.isEmpty(reasons)) {
                    new ApiRequest.Builder(getContext())
                            .url("http://www.store.example/app/refund")
                            .showLoading(true)
                            .callback(reasonsCallback)
                            .get();
                } else {
                    showReasonDialog();
                }
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * No local check is made: title is the tag, which is null until a reason is picked, and
     * content may be empty, so the server's reply decides what happens.
     */
    private void submit() {
        String title = (String) mReasonTitle.getTag();
        String content = mRefundContent.getText().toString();
        String orderNo = getStringExtra("order_no");
        new ApiRequest.Builder(getContext())
                .url("http://www.store.example/app/refundment_act")
                .param("order_no", orderNo)
                .param("title", title)
                .param("content", content)
                .callback(submitCallback)
                .showLoading(true)
                .post();
    }

    /**
     * On success it shows the server's message, posts the event and finishes. On failure it only
     * shows a toast, so the screen stays open for another try.
     */
    private final ResultCallback<BaseResult> submitCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult response) {
            ToastUtils.show(getContext(), response.getMsg());
            EventBus.getDefault().post(new RefundEvent());
            finish();
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.show(getContext(), errorMsg);
        }
    };

    private final ResultCallback<ReasonResult> reasonsCallback = new ResultCallback<ReasonResult>() {
        @Override
        public void onSuccess(ReasonResult response) {
            // A null or empty array leaves reasons untouched, and no dialog is shown.
            if (response.data != null && response.data.length > 0) {
                RefundMoneyActivity.this.reasons = Arrays.asList(response.data);
                showReasonDialog();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.show(getContext(), errorMsg);
        }
    };

    /**
     * An inner class so that item clicks can reach reasonDialog and mReasonTitle; it reuses the
     * circle list's single-item layout.
     */
    class ReasonAdapter extends BaseListAdapter<String> {

        public ReasonAdapter(Context context, List<String> entityList) {
            super(context, entityList, R.layout.publish_cate_circle_list_single_item);
        }

        @Override
        public void bindItemView(ViewHolder viewHolder, int position, final String reason) {
            TextView textView = (TextView) viewHolder.findView(R.id.textview);
            textView.setText(reason);
            // The click is handled on the text view of each row, not through the ListView's item
            // click, and it closes the dialog before recording the choice.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonDialog != null && reasonDialog.isShowing()) {
                        reasonDialog.dismiss();
                    }
                    mReasonTitle.setText(reason);
                    mReasonTitle.setTag(reason);
                }
            });
        }
    }

    /**
     * Reuses the existing dialog when there is one, so it always shows the reasons that were
     * loaded first.
     */
    private void showReasonDialog() {
        if (reasonDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(R.string.select);
            View contentView = inflateLayout(R.layout.publish_cate_circle_select_dialog);
            ListView listView = (ListView) contentView.findViewById(R.id.list_view);
            ReasonAdapter adapter = new ReasonAdapter(this, reasons);
            listView.setAdapter(adapter);
            builder.setCustomView(contentView);
            reasonDialog = builder.create();
        }
        reasonDialog.show();
    }
}
