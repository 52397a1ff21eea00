/*
 * Binds goods banners to pager pages using the same single-banner layout as the main banner
 * adapter, but loads each banner's img field instead of pic, in the helper's avatar style; these
 * pages have no click handling.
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

public class GoodsBannerAdapter extends BasePagerAdapter<Banner> {

    public GoodsBannerAdapter(Context context, List<Banner> items) {
        super(context, items, R.layout.viewpager_main_banner_single_item);
    }

    @Override
    public void bindView(View cellView, int index, Banner item) {
        LoaderImageView imageview = (LoaderImageView) cellView
                .findViewById(R.id.imageview);
        ImageDisplayHelper.getInstance().displayAvatar(getContext(), item.img, imageview);
    }
}
