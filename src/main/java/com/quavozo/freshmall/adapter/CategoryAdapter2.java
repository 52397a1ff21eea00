/*
 * Binds each Category row of a list: a header icon and title, a "more" link, and three image tiles
 * held by a MetroLinearLayout. Every tile loads its picture through ImageDisplayHelper and, when
 * tapped, opens either a single product or a goods list depending on its matching type field.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Category;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.GoodsListActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.MetroLinearLayout;

import java.util.List;

public class CategoryAdapter2 extends BaseListAdapter<Category> {

	public CategoryAdapter2(Context context, List<Category> data) {
		super(context, data, R.layout.shop_listview_food_type_single_item);
	}

	@Override
	public void bindItemView(ViewHolder holder, int pos, final Category category) {
		LoaderImageView iconView = (LoaderImageView) holder.findView(R.id.category_icon);
		TextView tvTitle = (TextView) holder.findView(R.id.category_title);
		MetroLinearLayout layout = (MetroLinearLayout) holder.findView(R.id.category_layout);
		TextView tvMore = (TextView) holder.findView(R.id.category_more);
		
		// The three tiles belong to the MetroLinearLayout, not to the row layout, so they are
		// fetched from it and not through the holder.
		LoaderImageView leftView = layout.getLeftView();
		LoaderImageView rightTopView = layout.getRightTopView();
		LoaderImageView rightBottomView = layout.getRightBottomView();
		
		ImageDisplayHelper.getInstance().displayBanner(getContext(), category.icon_img, iconView);
		// The left tile is fed by the right_* fields, and its click handler below reads right_type
		// and right_id to match.
		ImageDisplayHelper.getInstance().displayBanner(getContext(), category.right_img, leftView);
		ImageDisplayHelper.getInstance().displayBanner(getContext(), category.top_img, rightTopView);
		ImageDisplayHelper.getInstance().displayBanner(getContext(), category.bottom_img, rightBottomView);
		
		tvTitle.setText(category.title);
		// Listeners are set again on every bind, each capturing this row's category, so a recycled
		// row never keeps the previous category's target.
		tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsListActivity.start(getContext(), category.more_category);
			}
		});
		
		// type 0 opens a single product, type 1 opens a goods list
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any type other than 0 or 1 makes the tap do nothing; for example, right_type 2
				// starts no activity.
				if (category.right_type == 0) {
					OrdinaryGoodsActivity.start(getContext(), category.right_id);
				} else if (category.right_type == 1) {
					GoodsListActivity.start(getContext(), category.right_id);
				}
			}
		});
		
		rightTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (category.top_type == 0) {
					OrdinaryGoodsActivity.start(getContext(), category.top_id);
				} else if (category.top_type == 1) {
					GoodsListActivity.start(getContext(), category.top_id);
				}
			}
		});

		rightBottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (category.bottom_type == 0) {
					OrdinaryGoodsActivity.start(getContext(), category.bottom_id);
				} else if (category.bottom_type == 1) {
					GoodsListActivity.start(getContext(), category.bottom_id);
				}
			}
		});

	}

}
