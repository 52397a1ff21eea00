/*
 * Lists circles with image, name and a join/quit icon chosen from is_join. Tapping the icon posts
 * the circle id and the current user id to one of two endpoints picked by is_join. On success
 * JoinCallback flips is_join on the same Circle object held in the list and calls
 * notifyDataSetChanged, so the icon and the next tap's endpoint swap together. A failure only
 * shows the error message and leaves the state unchanged.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.Circle;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

/**
 * 圈子
 */
public class CircleListAdapter2 extends BaseListAdapter<Circle> {
    /**
     * Padding in pixels, read once from a dimension resource in the constructor and reused for
     * every row.
     */
    private int padding;

    public CircleListAdapter2(Context context, List<Circle> items) {
        super(context, items, R.layout.circle_add_listview_more_item);
        this.padding = (int) context.getResources().getDimension(R.dimen.common_padding_10dp);
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, final Circle circle) {
    	
        final View rootView = holder.getRootView();
        // Padding is reapplied on every bind because a recycled row may have been bound at a
        // different position before.
        setItemPadding(rootView, i);

        LoaderImageView imageView = holder.findView(R.id.circle_image);
        TextView circleName = holder.findView(R.id.circle_title);
        ImageView stateView = holder.findView(R.id.circle_state);

        ImageDisplayHelper.getInstance().displayCircle(getContext(), circle.pic, imageView);
        circleName.setText(circle.name);

        // is_join equal to 1 is treated as joined, so the icon offers quitting; any other value
        // counts as not joined.
        if (circle.is_join == 1) {
            stateView.setImageResource(R.mipmap.circle_icon_quit);
        } else {
            stateView.setImageResource(R.mipmap.circle_icon_join);
        }
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                String url;
                if (circle.is_join == 1) {
                    url = "https://sns.shopone.example/circle.php?c=circle&a=quit";
                } else {
                    url = "https://sns.shopone.example/circle.php?c=circle&a=join_in";
                }
                
                new ApiRequest.Builder(getContext())
                        .url(url)
                        .param("id", circle.id)
                        .param("user_id", AppController.getInstance().getUserId())
                        .showLoading(true)
                        .callback(new JoinCallback(circle))
                        .post();
            }
        });
    }

    /**
     * 设置条目的padding
     *
     * @param view
     * @param position
     */
    private void setItemPadding(View view, int position) {
        // Only position 0 gets top padding; every other row, the last included, gets 0 on top so
        // the gaps between rows stay one padding wide. Example with 10px: the first row gets
        // 10/10/10/10 (left/top/right/bottom), the rest get 10/0/10/10.
        if (position == 0) {
            view.setPadding(padding, padding, padding, padding);
        } else if (position == getCount() - 1) {
            view.setPadding(padding, 0, padding, padding);
        } else {
            view.setPadding(padding, 0, padding, padding);
        }
    }


    /**
     * 加入退出的callback
     */
    private class JoinCallback extends ResultCallback<BaseResult> {
        /**
         * The callback keeps its own reference to the tapped Circle, so the toggle lands on that
         * list item even if the row view has since been rebound to another circle.
         */
        private Circle circle;

        public JoinCallback(Circle circle) {
            this.circle = circle;
        }

        @Override
        public void onSuccess(BaseResult response)
        {
            ToastUtils.show(getContext(), response.getMsg());
            // Flips between 1 and 0; any value other than 1 becomes 1.
            if (circle.is_join == 1) {
                circle.is_join = 0;
            } else {
                circle.is_join = 1;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailure(String errMsg) {
            ToastUtils.show(getContext(), errMsg);
        }
    }
}
