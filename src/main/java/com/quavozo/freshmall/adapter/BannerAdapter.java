/*
 * Binds each banner to a pager page built from the single-item banner layout, loading the banner's
 * pic into the page's image view in the helper's avatar style; these pages have no click handling.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BasePagerAdapter;
import com.quavozo.freshmall.entity.Banner;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class BannerAdapter extends BasePagerAdapter<Banner> {

    public BannerAdapter(Context context, List<Banner> items) {
        super(context, items, R.layout.viewpager_main_banner_single_item);
    }

    @Override
    public void bindView(View cellView, int index, Banner item) {
        LoaderImageView imageview = (LoaderImageView) cellView.findViewById(R.id.imageview);
        ImageDisplayHelper.getInstance().displayAvatar(getContext(), item.pic, imageview);
    }
}
