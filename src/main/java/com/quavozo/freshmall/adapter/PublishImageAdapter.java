/*
 * Shows the images chosen for a post, where one special entry, the placeholder string, acts as the
 * add-image tile and has no delete icon. Tapping the placeholder removes it from the list and
 * opens ImageSelectActivity with the remaining paths, a limit of 9 and request code 1000. Deleting
 * an image removes it by position, puts the placeholder back at the end if it is missing, and
 * redraws the grid.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.ui.ImageSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishImageAdapter extends BaseListAdapter<String> {
    public PublishImageAdapter(Context context, List<String> data) {
        super(context, data, R.layout.publish_course_grid_image_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, final int position, final String localImg) {
        final ImageView imageView = (ImageView) holder.findView(R.id.imageview);
        final ImageView deleteIcon = (ImageView) holder.findView(R.id.deleteicon);
        // "drawable://2130903187" 是添加图片的占位项
        if ("drawable://2130903187".equals(localImg)) {
            deleteIcon.setVisibility(View.GONE);
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
        }

        // Local paths and the placeholder string both go straight to ImageLoader, which resolves
        // each by its URI scheme.
        ImageLoader.getInstance().displayImage(localImg, imageView);

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so later taps see the new positions.
                getItems().remove(position);
                if (!getItems().contains("drawable://2130903187")) {
                    getItems().add("drawable://2130903187");
                }
                notifyDataSetChanged();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("drawable://2130903187".equals(localImg)) {
                    getItems().remove("drawable://2130903187");
                    // The list must be an ArrayList for this cast. It is passed without the
                    // placeholder, so the placeholder must be added back when the result returns.
                    ImageSelectActivity.startForResult(getContext(), (ArrayList<String>) getItems(), 9, 1000);
                }
            }
        });
    }
}
