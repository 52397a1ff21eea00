/*
 * Shows circles in a grid and always appends one extra entry for joining a circle. The constructor
 * adds a Circle whose pic is a fixed drawable URI and whose name is the join_circle string.
 * bindItemView recognises that entry by comparing pic with the same URI: a tap on it opens the
 * join screen, and a tap on any other entry opens the circle home screen.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Circle;
import com.quavozo.freshmall.ui.AppendCircleActivity;
import com.quavozo.freshmall.ui.CircleHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseListAdapter<Circle> {


    public CircleListAdapter(Context context, List<Circle> items) {
        super(context, items, R.layout.home_circle_grid_single_item);
        // A null list is replaced with a new one so the join entry can still be added. When a list
        // is passed, the entry is appended to that same list, and setItems hands the final list to
        // the base adapter.
        if (items == null) {
            items = new ArrayList<Circle>();
        }
        Circle circle = new Circle();
        circle.pic = "drawable://2130903062";
        circle.name = context.getString(R.string.join_circle);
        items.add(circle);
        setItems(items);
    }

    @Override
    public void bindItemView(ViewHolder holder, int position, final Circle item) {
        ImageView imageview = (ImageView) holder.findView(R.id.imageview);
        TextView textview = (TextView) holder.findView(R.id.textview);
        // Images go straight through ImageLoader here, so the join entry's drawable URI is loaded
        // the same way as remote pictures.
        ImageLoader.getInstance().displayImage(item.pic, imageview);
        textview.setText(item.name);
        holder.getRootView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("drawable://2130903062".equals(item.pic)) {
                    // 加入圈子
                    AppendCircleActivity.start(getContext());
                } else {
                    //跳转到圈子首页
                    CircleHomeActivity.start(getContext());
                }

            }
        });
    }

}
