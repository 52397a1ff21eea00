/*
 * First step of a return request. The order arrives as a serializable extra, and each of its goods
 * is shown as a checkbox row. Taps write the checked flag straight into the OrderGoods objects.
 * The Next text passes the same OrderCommon, flags and all, to ReturnReasonActivity. A RESULT_OK
 * answer closes this screen.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.OrderCommon;
import com.quavozo.freshmall.entity.OrderGoods;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

/**
 * 申请退货, first step: check the goods to return; ReturnReasonActivity then sends the checked ones
 * with a reason.
 */
public class SalesReturnActivity extends TitleBarActivity {

    @Bind(R.id.list_view)
    public ListView mListView;

    /**
     * Shared by the adapter rows, which set the checked flags, and the Next listener, which reads
     * them.
     */
    private OrderCommon orderInfo;

    public static void start(Context context, OrderCommon orderInfo) {
        Intent intent = new Intent();
        intent.setClass(context, SalesReturnActivity.class);
        intent.putExtra("order", orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.sales_return);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        titleBar.setRightText(R.string.next);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans in list order and stops at the first checked item. For example, with three
                // goods and only the second checked, it launches on the second item; with none
                // checked, the loop ends and the toast asks for a selection.
                for (OrderGoods goods : orderInfo.goodsInfo) {
                    if (goods.checked) {
                        // The whole order goes along, so ReturnReasonActivity sees every item's
                        // checked flag.
                        ReturnReasonActivity.launch(SalesReturnActivity.this, orderInfo);
                        return;
                    }
                }
                ToastUtils.show(getContext(), R.string.select_return_goods);
            }
        });

        // Read after the listener is set; that is fine because the listener reads orderInfo only
        // when tapped.
        orderInfo = getSerializableExtra("order");
        mListView.setAdapter(new GoodsAdapter(this, orderInfo.goodsInfo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReturnReasonActivity answers RESULT_OK once the return is submitted
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    class GoodsAdapter extends BaseListAdapter<OrderGoods> {
        public GoodsAdapter(Context context, List<OrderGoods> items) {
            // Each row uses sales_return_listview_item and is filled by bindItemView.
            super(context, items, R.layout.sales_return_listview_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final OrderGoods goods) {
            final CheckBox checkBox = holder.findView(R.id.checkbox);
            LoaderImageView imageView = holder.findView(R.id.imageview);
            checkBox.setText(goods.name);
            // Rows are reused, so every bind restores the box from the model and no state is left
            // over from a previous item.
            checkBox.setChecked(goods.checked);
            ImageDisplayHelper.getInstance().displayCircle(getContext(), goods.img, imageView);
            // A click listener, unlike a checked-change listener, does not fire on the setChecked
            // call above; it fires only on taps, which then copy the new state into the model.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goods.checked = checkBox.isChecked();
                }
            });
        }
    }
}
