/*
 * Category screen in two lists. Once the activity is created it requests the top-level categories
 * and shows the visible ones in the tab list. Each tab selection scrolls to that tab and requests
 * its child categories for the second list. Both levels come from the same endpoint, told apart
 * only by cat_id, which is 0 for the top level. Tapping the title bar's input opens product
 * search.
 */
package com.quavozo.freshmall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CategoryAdapter;
import com.quavozo.freshmall.adapter.ClassifyTabAdapter;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.entity.Classify;
import com.quavozo.freshmall.entity.GoodsClassifyResult;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.ProductSearchActivity;
import com.quavozo.freshmall.widget.AutoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类 tab, and the content of GoodsClassifyActivity: the categories, their request and adapters.
 */
public class ClassifyFragment extends SuperFragment implements ClassifyTabAdapter.OnTabSelectListener {

	@Bind(R.id.titlebar)
	public InputTitleBar mTitleBar;
	@Bind(R.id.main_list)
	public AutoScrollListView mMainListView;
	@Bind(R.id.more_list)
	public ListView mMoreListView;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_goods_classify, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTitleBar.setOnInputClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductSearchActivity.start(getContext());
			}
		});
		loadTopCategories();
	}

	private void loadTopCategories() {
		new ApiRequest.Builder(getActivity()).url("http://www.store-api.example/app/category").param("cat_id", 0)
				.callback(topCategoryCallback).post();
	}

	private final ResultCallback<GoodsClassifyResult> topCategoryCallback = new ResultCallback<GoodsClassifyResult>() {
		@Override
		public void onSuccess(GoodsClassifyResult result) {
			showTopCategories(result.data.cat_list);
		}

		// On failure the tab list gets no adapter.
		@Override
		public void onFailure(String error) {
		}
	};

	private final ResultCallback<GoodsClassifyResult> subCategoryCallback = new ResultCallback<GoodsClassifyResult>() {
		@Override
		public void onSuccess(GoodsClassifyResult result) {
			showSubCategories(result.data.cat_list);
		}

		@Override
		public void onFailure(String error) {
			// A failed sub-category request shows an empty list, so the previous tab's children do
			// not stay on screen.
			showSubCategories(new ArrayList<Classify>());
		}
	};

	@Override
	public void onTabSelected(int index, Classify classify) {
		// The list scrolls before the request, so the tab moves at once while the children load.
		mMainListView.scrollToPosition(index);
		new ApiRequest.Builder(getActivity()).url("http://www.store-api.example/app/category").param("cat_id", classify.id)
				.callback(subCategoryCallback).post();
	}

	private void showTopCategories(List<Classify> listClassify) {
		// The adapter is rebuilt on each load, with this fragment as the tab listener.
		ClassifyTabAdapter mainAdapter = new ClassifyTabAdapter(getActivity(), visibleOnly(listClassify));
		mainAdapter.setOnTabSelectListener(this);
		mMainListView.setAdapter(mainAdapter);
	}

	private void showSubCategories(List<Classify> listClassify) {
		CategoryAdapter subAdapter = new CategoryAdapter(getActivity(), visibleOnly(listClassify));
		mMoreListView.setAdapter(subAdapter);
	}

	/**
	 * Copies only entries whose visibility is 1 into a new list, keeping their order; an empty
	 * input gives an empty list.
	 */
	private static List<Classify> visibleOnly(List<Classify> listClassify) {
		List<Classify> temp = new ArrayList<>();
		int size = listClassify.size();
		for (int i = 0; i < size; i++) {
			Classify classify = listClassify.get(i);
			if (classify.visibility == 1) {
				temp.add(classify);
			}
		}
		return temp;
	}
}
