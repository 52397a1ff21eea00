/*
 * Shows circle names as a list and forwards a tap on a name to the one listener registered through
 * setOnCircleClickListener; with no listener set, taps do nothing.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Circle;

import java.util.List;

/**
 * 选择圈子
 */
public class CircleSelectAdapter extends BaseListAdapter<Circle> {
    private OnCircleClickListener listener;

    public CircleSelectAdapter(Context context, List<Circle> items) {
        super(context, items, R.layout.publish_cate_circle_list_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, final Circle circle) {
        TextView textview = holder.findView(R.id.textview);
        textview.setText(circle.name);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (listener != null) {
                    listener.onCircleClick(circle);
                }
            }
        });
    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setOnCircleClickListener(OnCircleClickListener listener) {
        // Replaces any earlier listener; passing null turns click delivery off.
        this.listener = listener;
    }

    /**
     * 点击某个圈子
     */
    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

}
