/*
 * Binds each navigation tab to a one-item layout that shows its title with its icon above, and
 * hides the text for the NULL placeholder tab. Binding the CART tab attaches a new badge to that
 * tab's text view and keeps it in a field, which setBadgeCount later updates.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.widget.BadgeView;

import java.util.List;

public class NavigationTabAdapter extends BaseListAdapter<NavigationTab> {

    /**
     * Set only while binding the CART tab, so setBadgeCount needs that tab bound first; each
     * rebind replaces it with a new badge.
     */
    private BadgeView cartBadge;

    public NavigationTabAdapter(Context context, List<NavigationTab> data) {
        super(context, data, R.layout.navigation_main_tab_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int position, NavigationTab item) {
        TextView textView = (TextView) holder.findView(R.id.text_view);
        // The NULL entry keeps its slot in the list but shows nothing; returning here leaves no
        // icon or title set for it.
        if (item == NavigationTab.NULL) {
            textView.setVisibility(View.GONE);
            return;
        }
        if (item == NavigationTab.CART) {
            cartBadge = new BadgeView(getContext());
            cartBadge.setTargetView(textView);
            cartBadge.setBadgeMargin(0, 3, 3, 0);
        }
        textView.setVisibility(View.VISIBLE);
        // The drawable goes in the top slot, so the icon sits above the title.
        textView.setText(item.titleRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getContext()
                .getResources().getDrawable(item.iconRes), null, null);
    }

    public void setBadgeCount(int count) {
        cartBadge.setBadgeCount(count);
    }
}
