/*
 * Renders circle categories as a tab list with one selected position, starting at 0. A tap on
 * another tab stores its position, redraws so only that row shows as selected, and reports it to
 * the listener; tapping the current tab does nothing. The first bind of position 0 also reports
 * that tab once, so the listener gets an initial selection without any tap.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Circle;

import java.util.List;

public class CircleTabAdapter extends BaseListAdapter<Circle> {

    private int selectedPosition = 0;
    private boolean firstLoaded = false;
    private OnTabSelectedListener listener;

    public CircleTabAdapter(Context context, List<Circle> items) {
        super(context, items, R.layout.circle_add_listview_main_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, final int position,
                         final Circle item) {
        TextView textview = (TextView) holder.findView(R.id.textview);
        textview.setText(item.name);
        if (this.selectedPosition == position) {
            textview.setSelected(true);
        } else {
            textview.setSelected(false);
        }
        textview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTabSelected(position, item);
                    }
                }
            }
        });

        // 加载首页数据
        if (position == 0 && !firstLoaded) {
            // firstLoaded is set whether or not a listener exists yet, so the initial report
            // happens at most once per adapter instance.
            firstLoaded = true;
            if (listener != null) {
                listener.onTabSelected(position, item);
            }
        }
    }

    /**
     * 设置选择接口监听
     *
     * @param listener
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        /**
         * tab列表选择监听
         *
         * @param position
         * @param item
         */
        public void onTabSelected(int position, Circle item);
    }

}
