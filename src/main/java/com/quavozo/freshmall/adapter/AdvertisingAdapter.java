/*
 * Binds each advertising entry to a pager page. The page's image view loads item.content through
 * the shared image helper in avatar style. A tap on the image picks its destination by ad_type:
 * type 1 opens a web view at href, type 2 opens the goods screen for gid, and any other type does
 * nothing.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BasePagerAdapter;
import com.quavozo.freshmall.entity.Advertising;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.ui.WebViewActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class AdvertisingAdapter extends BasePagerAdapter<Advertising> {

    public AdvertisingAdapter(Context context, List<Advertising> items) {
        super(context, items, R.layout.viewpager_advertising_item);
    }

    @Override
    public void bindView(View cellView, int index, final Advertising item) {
        LoaderImageView imageview = (LoaderImageView) cellView
                .findViewById(R.id.imageview);
        ImageDisplayHelper.getInstance().displayAvatar(getContext(), item.content, imageview);

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the anonymous listener reads the entry that was bound to this
                // page.
                if (item.ad_type == 1) {
                    WebViewActivity.start(getContext(), item.href);
                } else if (item.ad_type == 2) {
                    OrdinaryGoodsActivity.start(getContext(), item.gid);
                }
            }
        });
    }
}
