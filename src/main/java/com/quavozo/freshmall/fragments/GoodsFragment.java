/*
 * Shows the signed-in user's favorite goods and lets them remove entries. loadPage posts the user
 * id to the favorites endpoint, and collectListener either shows the empty state or installs a
 * fresh CollectGoodsAdapter over the returned list. Each row shows the image, name and formatted
 * price, and tapping the row opens the goods page. The delete icon asks for confirmation, then
 * posts a delete request; on success the row is removed locally instead of reloading. The row
 * position captured when the row was bound is shared by the dialog handler and the delete
 * callback.
 */
package com.quavozo.freshmall.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.CollectGoods;
import com.quavozo.freshmall.entity.CollectGoodsResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class GoodsFragment extends PagerListFragment {

    /**
     * The request carries no page number, so each successful load replaces the adapter with the
     * whole returned list rather than appending to it.
     */
    private final LoadCallback<CollectGoodsResult> collectListener = new LoadCallback<CollectGoodsResult>() {
        @Override
        public void onSuccess(CollectGoodsResult result) {
            super.onSuccess(result);
            if (ListUtils.isEmpty(result.data)) {
                stateHelper.showEmpty();
            } else {
                mListView.setAdapter(new CollectGoodsAdapter(getActivity(), result.data));
            }
        }
    };

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        // Inflates a spacer header, then turns off dividers next to the header and footer rows so
        // only item rows get separators.
        View header = inflateLayout(R.layout.common_listview_10dp_header);
        mListView.addHeaderView(header);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    @Override
    public void loadPage(int page) {
        // The favorites are looked up by the user id from the AppController singleton, and the
        // request is tagged with this fragment.
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(getActivity())
                .url("http://www.shop.example/app/favorites")
                .param("id",userId)
                .callback(collectListener)
                .tag(this)
                .post();
    }

    /**
     * Binds CollectGoods items to fragment_goods_listview_item rows; getItems() is the live list
     * that the delete callback edits.
     */
    class CollectGoodsAdapter extends BaseListAdapter<CollectGoods> {

        public CollectGoodsAdapter(Context context, List<CollectGoods> items) {
            super(context, items, R.layout.fragment_goods_listview_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final CollectGoods item) {
            final LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
            TextView title = (TextView) holder.findView(R.id.goods_title);
            TextView price = (TextView) holder.findView(R.id.goods_price);
            ImageView delView = (ImageView) holder.findView(R.id.del_icon);
            // The image is drawn as a circle through the shared ImageDisplayHelper.
            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageView);
            title.setText(item.name);
            // The sell_price is inserted into the goods_price format string from resources, so the
            // currency text lives in the string resource.
            price.setText(String.format(getContext().getString(R.string.goods_price), item.sell_price));
            // A new listener is created on every bind, so a recycled row view always carries the
            // position of the item it currently shows.
            delView.setOnClickListener(new DeleteClickListener(position));
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrdinaryGoodsActivity.start(getContext(), item.id);
                }
            });
        }

        /**
         * Holds the row position for one delete action; the confirm handler and deleteCallback
         * both read this same field.
         */
        class DeleteClickListener implements View.OnClickListener {

            private int position;

            public DeleteClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
                builder.setTitle(R.string.hint);
                builder.setMessage(R.string.del_collect_goods_hint);
                builder.setNegativeButton(R.string.cancel,null);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up by position only when the user confirms, not when
                        // the dialog opens.
                        CollectGoods goods = getItems().get(position);
                        int userId = AppController.getInstance().getUserId();
                        // Unlike the list load, this request shows a loading indicator and sets no
                        // tag.
                        new ApiRequest.Builder(getContext())
                                .url("http://www.shop.example/app/favorites_del")
                                .param("id",userId)
                                .param("type","del")
                                .param("goods_id",goods.id)
                                .callback(deleteCallback)
                                .showLoading(true)
                                .post();
                    }
                });
                builder.create().show();
            }

            /**
             * There is one callback per listener, so a success removes exactly the captured
             * position. For example, deleting position 1 of three items leaves two, and
             * notifyDataSetChanged re-binds them at positions 0 and 1.
             */
            private final ResultCallback<BaseResult> deleteCallback = new ResultCallback<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    getItems().remove(position);
                    notifyDataSetChanged();
                    // Once the last favorite is removed, the empty state replaces the now-empty
                    // list.
                    if (ListUtils.isEmpty(getItems())) {
                        stateHelper.showEmpty();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // On failure the server message is toasted and the list is left unchanged.
                    ToastUtils.show(getContext(),message);
                }
            };
        }
    }
}
