/*
 * Fills a grid of avatars for users who liked a post; each cell loads user_photo and opens that
 * user's trends page when tapped.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Praise;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.UserTrendsActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class PraiseAdapter extends BaseListAdapter<Praise> {

	public PraiseAdapter(Context context, List<Praise> data) {
		super(context, data, R.layout.trends_detail_praise_grid_item);
	}
	
	@Override
	public void bindItemView(ViewHolder holder, int pos, final Praise praise) {
		LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.user_avatar);
		ImageDisplayHelper.getInstance().displayDefault(getContext(), praise.user_photo, imageView);
		
		// The listener sits on the cell root, so a tap anywhere in the cell opens the user
		// captured for this position.
		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserTrendsActivity.start(getContext(), praise.user_id);
			}
		});
	}

}
