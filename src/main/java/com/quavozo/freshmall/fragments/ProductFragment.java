/*
 * Lists a category's products page by page, sorted by the SortType passed to newInstance. loadPage
 * clears the collected products on page 1 and asks for one page with a sort key in the query. Each
 * reply is appended to products, and the whole list is regrouped with ListUtils.split(products, 2)
 * for the HorizontalProductAdapter.
 */
package com.quavozo.freshmall.fragments;

import android.os.Bundle;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.HorizontalProductAdapter;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.entity.ProductResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends PagerListFragment {

    private int categoryId;
    /**
     * The default is overwritten by the "type" argument in onPrepareData.
     */
    private SortType sortType = SortType.SALES;
    private String sortKey = "price";

    HorizontalProductAdapter productAdapter;
    List<Product> products = new ArrayList<>();

    public static ProductFragment newInstance(SortType sortType, int categoryId) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", categoryId);
        bundle.putSerializable("type", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        Bundle bundle = getArguments();
        categoryId = bundle.getInt("cat_id");
        sortType = (SortType) bundle.getSerializable("type");
        mListView.addHeaderView(inflateLayout(R.layout.common_listview_10dp_header));
        mListView.setDivider(null);
    }

    private final LoadCallback<ProductResult> resultCallback = new LoadCallback<ProductResult>() {
        @Override
        public void onSuccess(ProductResult result) {
            super.onSuccess(result);
            ProductResult.ProductDetail detail = result.data;
            mListView.setPageInfo(detail.page, detail.totalpage);
            products.addAll(detail.goods_list);
            List<List<Product>> dataList = ListUtils.split(products, 2);
            // The first reply creates the adapter; later replies swap in the regrouped items and
            // notify it.
            if (mListView.getAdapter() == null) {
                productAdapter = new HorizontalProductAdapter(getActivity(), dataList);
                mListView.setAdapter(productAdapter);
            } else {
                productAdapter.setItems(dataList);
                productAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void loadPage(int page) {
        // Page 1 starts over, so a refresh does not duplicate products already held.
        if (page == 1) products.clear();
        String orderKey = null;
        // Maps the sort type to the query value; for example, PRICE requests order=price, and the
        // category and page go as parameters.
        switch (sortType) {
            case PRICE:
                orderKey = "price";
                break;
            case SALES:
                orderKey = "sale";
                break;
            case NEWS:
                orderKey = "new";
                break;
        }
        new ApiRequest.Builder(getActivity())
                .url("http://www.mall.example/app/goods_list?order=" + orderKey)
                .callback(resultCallback)
                .param("cat_id", categoryId)
                .param("page", page)
                .tag(this)
                .get();
    }

    public enum SortType {
        SALES, PRICE, NEWS
    }
}
