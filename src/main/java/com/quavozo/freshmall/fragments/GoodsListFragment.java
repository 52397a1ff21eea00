/*
 * Lists products for a category or keyword search, page by page, sorted by sales, price or
 * newness. newInstance stores the sort type, category id and keyword as arguments, and
 * onPrepareData reads them back and installs a search-specific empty view. loadPage sends a GET to
 * a URL built from the sort order, page, category, encoded keyword and stored city id. The
 * callback appends each page to goods, regroups everything into pairs and creates or refreshes
 * HorizontalProductAdapter. Loading page 1 clears goods and the adapter so a new query starts
 * fresh, and each response's cart count is broadcast on EventBus.
 */
package com.quavozo.freshmall.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.HorizontalProductAdapter;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.entity.ProductResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.util.ListUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends PagerListFragment {

    /**
     * Each value maps to an order name in buildUrl, with a _toggle suffix when sortToggle is not
     * -1.
     */
    public static enum SortType {
        SALES, PRICE, NEWS
    }

    /** 排序方向, -1:默认排序，其他为切换后的排序 */
    public int sortToggle = -1;

    private SortType sortType = SortType.SALES;

    /**
     * Read from the arguments, may be replaced through setKeyword, and turned into "" by buildUrl
     * when null or empty.
     */
    private String keyword;

    private int categoryId;

    /** 列表显示模式  or 表格显示模式 */
    boolean listMode = false;

    /**
     * Holds the products of every page loaded so far for the current query; it is emptied when
     * page 1 loads.
     */
    List<Product> goods = new ArrayList<>();

    /**
     * A null adapter means nothing is shown yet for the current query. loadCallback relies on this
     * to choose between the empty view and appending rows.
     */
    HorizontalProductAdapter productAdapter;

    public static GoodsListFragment newInstance(SortType sortType, int categoryId, String keyword) {
        GoodsListFragment f = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", sortType);
        bundle.putInt("cat_id", categoryId);
        bundle.putString("keyword", keyword);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are expected to come from newInstance; categoryId falls back to 0 when
        // absent.
        sortType = (SortType) bundle.getSerializable("type");
        keyword = bundle.getString("keyword");
        categoryId = bundle.getInt("cat_id", 0);
        mListView.addHeaderView(inflateLayout(R.layout.common_listview_white_header));
        mListView.setBackgroundColor(getResources().getColor(R.color.white));
        mListView.setDivider(null);
        // Resets the state helper before swapping in the search empty view, then shows loading
        // until the first response arrives.
        stateHelper.reset();
        View empty = inflateLayout(R.layout.search_empty_layout);
        ImageView imageView = (ImageView) empty.findViewById(R.id.imageview);
        TextView textView = (TextView) empty.findViewById(R.id.textview);
        imageView.setImageResource(R.mipmap.search_empty_image);
        textView.setText(R.string.search_empty_hint);
        stateHelper.setEmptyView(empty);
        stateHelper.showLoading();
    }

    @Override
    public void loadPage(int page) {
        // Page 1 starts a new result set. Clearing the adapter reference here makes the callback
        // build a new adapter, or show the empty view if no goods come back.
        if (page == 1) {
            goods.clear();
            productAdapter = null;
        }
        new ApiRequest.Builder(getActivity())
                .url(buildUrl(page))
                .callback(loadCallback)
                .tag(this)
                .get();
    }

    private final LoadCallback<ProductResult> loadCallback = new LoadCallback<ProductResult>() {
        @Override
        public void onSuccess(ProductResult result) {
            super.onSuccess(result);
            ProductResult.ProductDetail detail = result.data;
            if (detail != null) {
                // The cart count is broadcast whenever the response has data, even when goods_list
                // is empty.
                EventBus.getDefault().post(new IntHolder(detail.cart_count));
            }
            // The empty view appears only if nothing is displayed yet. An empty later page keeps
            // the rows already shown.
            if (productAdapter == null && (result.data == null || ListUtils.isEmpty(result.data.goods_list))) {
                stateHelper.showEmpty();
            } else if (detail != null && detail.goods_list != null) {
                mListView.setPageInfo(detail.page, detail.totalpage);
                goods.addAll(detail.goods_list);
                // All accumulated goods are re-split into rows of two, so rows stay paired across
                // pages. For example, 5 goods on page 1 give rows [a,b],[c,d],[e]; after 3 more
                // the odd fifth item pairs with the sixth, giving four full rows.
                List<List<Product>> lists = ListUtils.split(goods, 2);
                if (productAdapter == null) {
                    productAdapter = new HorizontalProductAdapter(getActivity(), lists);
                    productAdapter.setListMode(listMode);
                    mListView.setAdapter(productAdapter);
                } else {
                    productAdapter.setListMode(listMode);
                    productAdapter.setItems(lists);
                    productAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Stores the mode for adapters created later and applies it to the current adapter at once.
     */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        if (productAdapter != null) {
            productAdapter.setListMode(listMode);
            productAdapter.notifyDataSetChanged();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Order names: sale, price or new while sortToggle is -1, otherwise the same name with
     * _toggle. For example, PRICE with sortToggle 1 gives price_toggle.
     */
    private String buildUrl(int page) {
        String order = "";
        switch (sortType) {
            case NEWS:
                order = sortToggle == -1 ? "new" : "new_toggle";
                break;
            case PRICE:
                order = sortToggle == -1 ? "price" : "price_toggle";
                break;
            case SALES:
                 order = sortToggle == -1 ? "sale" : "sale_toggle";
                 break;
        }
        // Normalising to "" keeps URLEncoder.encode from receiving null, which would throw, and
        // also overwrites the keyword field.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        // 关键字需编码后再拼接到查询参数中
        String encodedKeyword;
        // The checked UnsupportedEncodingException must be caught; in that case the raw keyword is
        // used instead.
        try {
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            encodedKeyword = keyword;
        }
        // The city id always comes from the CityStore's stored city, read fresh on every request.
        City city = CityStore.getInstance().loadCity();
        return "http://www.shop.example/app/category_v_list_data?order=" + order + "&page=" + page
                + "&cat_id=" + categoryId + "&keyword=" + encodedKeyword + "&city_id=" + city.id;
    }

    /**
     * Flips sortToggle between -1 and 1 and reloads from page 1. Repeated calls therefore
     * alternate between the base order and its _toggle variant.
     */
    public void tryLoadData() {
        sortToggle = sortToggle == -1 ? 1 : -1;
        loadPage(1);
    }
}
