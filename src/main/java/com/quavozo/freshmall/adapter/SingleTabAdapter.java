/*
 * Shows each string of the list as the text of a single tab item, with no click handling of its
 * own.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;

import java.util.List;

public class SingleTabAdapter extends BaseListAdapter<String> {

	public SingleTabAdapter(Context context, List<String> data) {
		super(context, data, R.layout.common_single_tab_item);
	}

	@Override
	public void bindItemView(ViewHolder holder, int pos, String tab) {
		TextView tvTab = (TextView) holder.findView(R.id.textview);
		tvTab.setText(tab);
	}

}
