/*
 * Renders a list of category groups, each row showing the group's name above a grid of its child
 * categories. Each grid is filled by the nested SubCategoryAdapter, which shows a circular image
 * and name per child and opens the goods list for that child's id on tap.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Classify;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.GoodsListActivity;
import com.quavozo.freshmall.widget.GridLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

/**
 * <p>分类</p>
 *
 */
public class CategoryAdapter extends BaseListAdapter<Classify> {
    public CategoryAdapter(Context context, List<Classify> items) {
        super(context, items, R.layout.goods_category_content_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, Classify subcategory)
    {
        TextView titleView = holder.findView(R.id.category_title);
        GridLayout gridLayout = holder.findView(R.id.grid_layout);
        titleView.setText(subcategory.name);
        // A new nested adapter is built on every bind, so a recycled row always shows this group's
        // children rather than the previous row's.
        SubCategoryAdapter adapter = new SubCategoryAdapter(getContext(), subcategory.list);
        gridLayout.setAdapter(adapter);
    }
    
    class SubCategoryAdapter extends BaseListAdapter<Classify> {
        public SubCategoryAdapter(Context context, List<Classify> items) {
            super(context, items, R.layout.goods_category_content_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int i, final Classify classify)
        {
            TextView textView = holder.findView(R.id.textview);
            LoaderImageView imageView = holder.findView(R.id.imageview);
            // Resets the image to the placeholder first, so a recycled cell does not keep the
            // previous child's picture before displayCircle replaces it.
            imageView.setImageResource(R.mipmap.loading_image);
            ImageDisplayHelper.getInstance().displayCircle(getContext(), classify.image, imageView);
            textView.setText(classify.name);

            // Tapping anywhere in the cell passes this child's id to the goods list screen;
            // classify is final so the listener captures this bind's item.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    GoodsListActivity.start(getContext(), classify.id);
                }
            });
        }
    }

}
