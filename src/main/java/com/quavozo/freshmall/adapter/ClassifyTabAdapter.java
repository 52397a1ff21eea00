/*
 * Drives a single-selection tab list of categories. The row at selectedPosition shows its
 * indicator and selected text, and all other rows hide the indicator. A tap on another tab moves
 * selectedPosition, rebinds every row and reports the tab to the listener. The first bind of
 * position 0 reports tab 0 once, so the owner can load its initial content.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Classify;

import java.util.List;

/**
 * <p>分类中分类</p>
 *
 */
public class ClassifyTabAdapter extends BaseListAdapter<Classify> {
    /**
     * Starts at 0, matching the automatic report of tab 0 on the first bind.
     */
    private int selectedPosition = 0;
    private OnTabSelectListener listener;
    /**
     * Guards the one-time report of tab 0. It is set even when no listener exists yet, so the
     * listener must be registered before the list first binds, or the initial selection is never
     * reported.
     */
    private boolean hasInitialized = false;
    
    public ClassifyTabAdapter(Context context, List<Classify> items) {
        super(context, items, R.layout.goods_category_goods_type_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, final int i, final Classify classify) {
        final View indicator = holder.findView(R.id.indicator);
        TextView textview = holder.findView(R.id.textview);

        textview.setText(classify.name);
        if (selectedPosition == i) {
            indicator.setVisibility(View.VISIBLE);
            textview.setSelected(true);
        } else {
            indicator.setVisibility(View.INVISIBLE);
            textview.setSelected(false);
        }

        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected is ignored, so the listener is not
                // called twice for the same tab.
                if (selectedPosition != i) {
                    selectedPosition = i;
                    // Rebinds every row so the old tab's indicator hides and the new one shows.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTabSelected(i, classify);
                    }
                }
            }
        });

        //第一个tab选中状态初始化
        if (i == 0 && !hasInitialized) {
            hasInitialized = true;
            if (listener != null) {
                listener.onTabSelected(i, classify);
            }
        }
    }

    /**
     * 设置tab的监听
     *
     * @param listener
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * tab点击监听
     */
    public interface OnTabSelectListener {
        /**
         * tab被点击
         *
         * @param position
         * @param selectCate
         */
        void onTabSelected(int position, Classify selectCate);
    }
}
