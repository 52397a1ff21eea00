/*
 * Shows a list of quality products with two per row. BaseListActivity drives loading through
 * loadData, which ignores the page number, so every load requests the same full list. On success
 * the products are grouped by ListUtils.split with size 2 and handed to a new
 * HorizontalProductAdapter, which replaces the list's adapter. An empty result shows the status
 * layout's empty state instead.
 */
package com.quavozo.freshmall.ui;

import android.os.Bundle;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.HorizontalProductAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.GoodsListResult;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.ListUtils;

import java.util.List;

public class QualityListActivity extends BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.quality_list);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The header is added in onCreate, before loadData sets any adapter; on older Android
        // versions ListView rejects addHeaderView once an adapter is set.
        View headerView = inflateLayout(R.layout.common_listview_10dp_header);
        mListView.addHeaderView(headerView);
        mListView.setDivider(null);
    }

    @Override
    public void loadData(int page) {
        new ApiRequest.Builder(this)
                .url("http://www.store.example/app_activity/qualityShow")
                .callback(resultCallback)
                .post();
    }

    private final ListCallback<GoodsListResult> resultCallback = new ListCallback<GoodsListResult>() {
        @Override
        public void onSuccess(GoodsListResult response) {
            // The base ListCallback's onSuccess runs first, and the rows are filled in afterwards.
            super.onSuccess(response);
            if (ListUtils.isEmpty(response.data)) {
                statusLayout.showEmpty();
            } else {
                List<Product> products = response.data;
                // The adapter receives the split result rather than the flat list, so each of its
                // entries is a group built with size 2.
                HorizontalProductAdapter adapter = new HorizontalProductAdapter(getContext(), ListUtils.split(products, 2));
                mListView.setAdapter(adapter);
            }
        }
    };

}
