/*
 * Shows the shopping cart as a list and keeps it in step with the server. Each row shows a product
 * with its selection mark, count stepper, prices and delete button, and its listeners post
 * change_cart, del_cart or update_cart_num requests with the stored city's id. Every success
 * callback reads the server's final_sum and counts and passes them to the single
 * CartChangeListener; count changes and deletions also post the cart count on the default
 * EventBus. The selection flag is changed before its request, the count only after a successful
 * request, and the backing list only after a confirmed and accepted delete.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.widget.NumberSubAdd;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.CartListResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.Product;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends BaseListAdapter<Product> {

    /**
     * The one receiver of selection, summary and empty-cart notifications; every call site checks
     * it for null, so the adapter also works without one.
     */
    private CartChangeListener listener;

    public CartListAdapter(Context context, List<Product> items) {
        super(context, items, R.layout.cart_listview_product_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int position, final Product item) {
        final LoaderImageView imageview = (LoaderImageView) holder.findView(R.id.imageview);
        TextView goods_title = (TextView) holder.findView(R.id.goods_title);
        TextView goods_price = (TextView) holder.findView(R.id.goods_price);
        TextView cost_price = (TextView) holder.findView(R.id.cost_price);
        NumberSubAdd number_subadd = (NumberSubAdd) holder.findView(R.id.number_subadd);
        Button goods_delete = (Button) holder.findView(R.id.goods_delete);
        ImageView select_state = (ImageView) holder.findView(R.id.select_state);
        ViewGroup goods_layout = (ViewGroup) holder.findView(R.id.goods_layout);

        // selected is an int flag where 1 means ticked; any other value shows the unticked image.
        if (item.selected == 1) {
            select_state.setImageResource(R.mipmap.cart_listview_product_checked);
        } else {
            select_state.setImageResource(R.mipmap.cart_listview_product_normal);
        }

        // 删除线
        cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces all of the market-price paint's flags with strike-through, so
        // anti-aliasing has to be switched back on afterwards.
        cost_price.getPaint().setAntiAlias(true);

        ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageview);
        goods_title.setText(item.name);
        number_subadd.setCurrentNumber(item.count);
        // Both prices use the same goods_price format string: sell_price is shown plainly, and
        // market_price is shown struck through.
        goods_price.setText(String.format(getContext().getString(R.string.goods_price), item.sell_price));
        cost_price.setText(String.format(getContext().getString(R.string.goods_price), item.market_price));

        // New listeners are created on every bind, so a row's handlers always refer to the product
        // and position from its most recent bind.
        select_state.setOnClickListener(new SelectClickListener(
                select_state, item));

        // Built from the position, so it looks up the product in the list at bind time.
        number_subadd.setOnNumberChangeListener(new NumberChangeListener(
                position));

        goods_delete.setOnClickListener(new DeleteClickListener(position));

        // 商品详情
        goods_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrdinaryGoodsActivity.start(getContext(), item.goods_id);

            }
        });

        // 商品详情
        imageview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OrdinaryGoodsActivity.start(getContext(), item.goods_id);

            }
        });

    }

    /**
     * 通知已选商品和总金额
     * @param total
     */
    private void notifySelectedTotal(double total) {
        // Rebuilds the selected list from every item whose selected is 1 instead of tracking
        // changes. The total is the server's figure passed in and is not summed here.
        List<Product> selects = new ArrayList<Product>();
        int size = getItems().size();
        for (int k = 0; k < size; k++) {
            Product product = getItems().get(k);
            if (product.selected == 1) {
                selects.add(product);
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(selects, total);
        }
    }

    /**
     * 选择商品
     * 选择购物车中指定位置商品，总金额和已选中列表变化
     */
    class SelectClickListener implements OnClickListener {
        /**
         * The row's product and mark image; a click toggles both in place before the request goes
         * out.
         */
        private Product product;
        private ImageView imageView;
        /**
         * On failure the local toggle is rolled back and the list redrawn.
         */
        private final ResultCallback<CartListResult> callback = new ResultCallback<CartListResult>() {
            @Override
            public void onSuccess(CartListResult result) {
                // final_sum is forwarded twice: first as the selection total, then together with
                // count as the summary.
                CartListResult.CartListDetail detail = result.data;
                //详情中重新计算总金额
                notifySelectedTotal(detail.final_sum);
                //计算购物车商品个数
                if (listener != null) {
                    listener.onSummaryChanged(detail.final_sum, detail.count);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(getContext(), message);
                product.selected = product.selected == 1 ? 0 : 1;
                notifyDataSetChanged();

            }
        };

        public SelectClickListener(ImageView imageView, Product product) {
            this.product = product;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // Toggles the flag and image at once, so the id list built below already includes this
            // change.
            if (product.selected == 1) {
                product.selected = 0;
                imageView.setImageResource(R.mipmap.cart_listview_product_normal);
            } else {
                product.selected = 1;
                imageView.setImageResource(R.mipmap.cart_listview_product_checked);
            }

            // Builds a bracketed, comma-separated list of goods_id for every selected item in the
            // whole cart. For example, items 5 and 9 selected give "[5,9]". With nothing selected
            // the last character is '[' rather than ',', so the string stays "[]".
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("[");
            int size = getItems().size();
            for (int k = 0; k < size; k++) {
                Product temp = getItems().get(k);
                if (temp.selected == 1) {
                    strBuilder.append(temp.goods_id);
                    strBuilder.append(",");
                }
            }
            // 去掉末尾的逗号
            if (strBuilder.charAt(strBuilder.length() - 1) == ',') {
                strBuilder.deleteCharAt(strBuilder.length() - 1);
            }
            strBuilder.append("]");
            // The stored city supplies city_id; loadCity returns null when no city has been saved.
            City city = CityStore.getInstance().loadCity();
            // Sends the full current selection with a loading indicator; the result arrives in
            // callback.
            new ApiRequest.Builder(getContext())
                    .url("http://www.freshshop.example/app/change_cart")
                    .param("city_id", city.id)
                    .param("gid", strBuilder.toString())
                    .callback(callback)
                    .showLoading(true)
                    .post();
        }
    }

    /**
     * 删除指定的商品，总金额和商品列表变化
     */
    class DeleteClickListener implements OnClickListener {

        /**
         * product is read from the list at construction; position is kept so that row can be
         * removed once the server confirms.
         */
        private Product product;
        private int position;
        private final ResultCallback<CartListResult> callback = new ResultCallback<CartListResult>() {
            @Override
            public void onSuccess(CartListResult result) {
                // removeItem drops the row, redraws and reports the new total before the
                // cart-count event and the summary call.
                CartListResult.CartListDetail detail = result.data;
                // 移除商品
                removeItem(position, detail.final_sum);
                // 购物车商品数量
                EventBus.getDefault().post(new IntHolder(detail.cart_count));
                // 详情中重新计算总金额
                if (listener != null) {
                    listener.onSummaryChanged(detail.final_sum, detail.count);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(getContext(), message);
            }
        };

        /**
         * Looks up the product at bind time, so the dialog's request uses that row's type and ids.
         */
        public DeleteClickListener(int position) {
            this.position = position;
            this.product = getItems().get(position);
        }

        @Override
        public void onClick(View v) {
            // Asks for confirmation first: only the positive button sends the delete, and cancel
            // just closes the dialog.
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.cart_delelte_hint);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id sent depends on type: "goods" sends goods_id, "product" sends
                            // product_id, and any other type sends 0.
                            int goods_id = 0;
                            if ("goods".equals(product.type)) {
                                goods_id = product.goods_id;
                            }
                            if ("product".equals(product.type)) {
                                goods_id = product.product_id;
                            }

                            City city = CityStore.getInstance().loadCity();
                            new ApiRequest.Builder(getContext())
                                    .url("http://www.freshshop.example/app/del_cart")
                                    .param("city_id", city.id)
                                    .param("goods_id", goods_id)
                                    .param("type", product.type)
                                    .callback(callback)
                                    .showLoading(true)
                                    .post();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * 改变指定商品数量
     */
    class NumberChangeListener implements NumberSubAdd.OnNumberChangeListener {

        /**
         * count holds the number from the latest stepper change, so the success callback can store
         * it on the product.
         */
        private Product product;
        private int count;
        private final ResultCallback<CartListResult> callback = new ResultCallback<CartListResult>() {
            @Override
            public void onSuccess(CartListResult result) {
                // product.count changes only here, on success. The selection total is refreshed
                // only when the product is selected, but the cart-count event and the summary are
                // sent either way.
                CartListResult.CartListDetail detail = result.data;
                // 商品数量
                product.count = count;

                //修改选择数量
                if (product.selected == 1) {
                    //详情中重新计算总金额
                    notifySelectedTotal(detail.final_sum);
                }

                // 购物车商品数量
                EventBus.getDefault().post(new IntHolder(detail.cart_count));

                // 计算购物车商品个数
                if (listener != null) {
                    listener.onSummaryChanged(detail.final_sum, detail.count);
                }

            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(getContext(), message);
                // Redrawing rebinds setCurrentNumber(item.count), which puts the stepper back to
                // the count the server last accepted.
                notifyDataSetChanged();

            }
        };

        public NumberChangeListener(int position) {
            this.product = getItems().get(position);
        }

        @Override
        public void onNumberChanged(int number) {
            this.count = number;
            // Chooses the id the same way as delete: goods_id for "goods", product_id for
            // "product", otherwise 0.
            int goods_id = 0;
            if ("goods".equals(product.type)) {
                goods_id = product.goods_id;
            }
            if ("product".equals(product.type)) {
                goods_id = product.product_id;
            }

            City city = CityStore.getInstance().loadCity();
            new ApiRequest.Builder(getContext())
                    .url("http://www.freshshop.example/app/update_cart_num")
                    .param("city_id", city.id)
                    .param("goods_id", goods_id)
                    .param("type", product.type)
                    .param("goods_nums", count)
                    .callback(callback)
                    .showLoading(true)
                    .post();

        }
    }

    /**
     * price is the server's final_sum. The row is removed and the list redrawn, then the total is
     * reported with the remaining selected items, and onEmpty fires once no items are left.
     */
    private void removeItem(int position, double price) {
        getItems().remove(position);
        notifyDataSetChanged();
        notifySelectedTotal(price);
        // 购物车是否为空
        if (ListUtils.isEmpty(getItems()) && listener != null) {
            listener.onEmpty();
        }
    }

    public void setListener(CartChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Hooks for the screen hosting the cart. onSelectionChanged fires after selection changes,
     * deletions and count changes of selected products. onSummaryChanged fires after every
     * successful request. onEmpty fires after the last row is deleted.
     */
    public interface CartChangeListener {
        /**
         * 总金额，已选商品和购物车数量
         *
         * @param selectedList
         * @param price        总金额
         */
        public void onSelectionChanged(List<Product> selectedList, double price);

        /**
         * 总金额，购物车商品数量
         *
         * @param price 总金额
         * @param count 数量
         */
        public void onSummaryChanged(double price, int count);

        /**
         * 购物车为空
         */
        public void onEmpty();
    }
}
