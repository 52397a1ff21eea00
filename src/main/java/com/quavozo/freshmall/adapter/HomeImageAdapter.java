/*
 * Feeds a home list that mixes four row kinds, chosen by each HomeImage's type: 0 is a title with
 * a subtitle, 1 and 2 are a single banner image in different layouts, and 3 is a pair of goods
 * cards. On first use, getView inflates a layout and stores a holder in the view's tag; when the
 * list recycles a row of the same type, it reuses that tag. It then passes the holder to the bind
 * method for that type. Banner taps route by ad_type to a web page or a goods page. Goods cards
 * open the goods page, and their cart icon posts an add-to-cart request whose returned cart count
 * is broadcast on the default EventBus as an IntHolder.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.entity.CartNumberResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.entity.HomeImage;
import com.quavozo.freshmall.entity.HomeResult;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.ui.WebViewActivity;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeImageAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so changes to it show up after notifyDataSetChanged.
     */
    private List<HomeImage> images;
    private LayoutInflater inflater;
    private Context context;

    public HomeImageAdapter(Context context, List<HomeImage> images) {
        this.images = images;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type field doubles as the view type, so it must lie in 0 to 3 to match
        // getViewTypeCount.
        return getHomeImage(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Four view types, one for each case handled in getView.
        return 4;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return getHomeImage(position);
    }

    /**
     * 得到某个位置的《HomeImage》
     *
     * @param position
     */
    public HomeImage getHomeImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleImageViewHolder singleImageViewHolder = null;
        final HomeImage homeImage = getHomeImage(position);
        // The list only passes back a convertView produced for the same view type, which is why
        // the tag can be cast to the holder class for that type below.
        int type = getItemViewType(position);

        TitleViewHolder titleViewHolder = null;
        MultiImageViewHolder multiImageViewHolder = null;

        // First use of a row: inflate the layout for the type, look up its children once and keep
        // them in a holder stored as the tag. Inflating with a null parent means the layout's root
        // layout parameters are not applied.
        if (convertView == null)
        {
            switch (type) {
                case 0:
                    titleViewHolder = new TitleViewHolder();
                    convertView = inflater.inflate(R.layout.home_listview_title_item, null);
                    titleViewHolder.title = (TextView) convertView.findViewById(R.id.title);
                    titleViewHolder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
                    convertView.setTag(titleViewHolder);
                    break;
                case 1:
                    singleImageViewHolder = new SingleImageViewHolder();
                    convertView = inflater.inflate(R.layout.home_listview_singe_1_item, null);
                    singleImageViewHolder.image = (LoaderImageView) convertView.findViewById(R.id.imageview);
                    convertView.setTag(singleImageViewHolder);
                    break;
                case 2:
                    singleImageViewHolder = new SingleImageViewHolder();
                    convertView = inflater.inflate(R.layout.home_listview_singe_2_item, null);
                    singleImageViewHolder.image = (LoaderImageView) convertView.findViewById(R.id.imageview);
                    convertView.setTag(singleImageViewHolder);
                    break;
                case 3:
                    multiImageViewHolder = new MultiImageViewHolder();
                    // Two card slots, matching the two card views in the multi layout.
                    multiImageViewHolder.views = new View[2];
                    convertView = inflater.inflate(R.layout.home_listview_multi_item, null);
                    multiImageViewHolder.views[0] = convertView.findViewById(R.id.recommend_one);
                    multiImageViewHolder.views[1] = convertView.findViewById(R.id.recommend_two);
                    convertView.setTag(multiImageViewHolder);
                    break;
            }
        } else {
            // Reused row: take the holder that was created when this view was inflated.
            switch (type) {
            case 0:
                titleViewHolder = (TitleViewHolder) convertView.getTag();
                break;
            case 1:
                singleImageViewHolder = (SingleImageViewHolder) convertView.getTag();
                break;
            case 2:
                singleImageViewHolder = (SingleImageViewHolder) convertView.getTag();
                break;
            case 3:
                multiImageViewHolder = (MultiImageViewHolder) convertView.getTag();
                break;
            }
        }

        // Binds with the holder set for this type; the holders for the other types stay null.
        switch (type) {
        case 0:
            bindTitle(titleViewHolder, homeImage);
            break;
        case 1:
            bindSingleImage(singleImageViewHolder, homeImage);
            break;
        case 2:
            bindSingleImage(singleImageViewHolder, homeImage);
            break;
        case 3:
            bindMultiImage(multiImageViewHolder, homeImage);
            break;
        }

        return convertView;
    }

    /**
     * 绑定标题
     *
     * @param holder
     * @param homeImage
     */
    public void bindTitle(TitleViewHolder holder, HomeImage homeImage) {
        // Both texts are rewritten on every bind, so a recycled title row shows only this item.
        holder.subTitle.setText(homeImage.subtitle);
        holder.title.setText(homeImage.title);
    }

    /**
     * 绑定单张图片
     *
     * @param holder
     * @param homeImage
     */
    public void bindSingleImage(SingleImageViewHolder holder, final HomeImage homeImage) {
        // The click listener is replaced on each bind, so a recycled banner always acts on the
        // current item.
        ImageDisplayHelper.getInstance().displayThumbnail(context, homeImage.image, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.e("dev", homeImage.ad_type+"::::"+homeImage.href);
            	// An ad_type of 1 opens href in WebViewActivity, 2 opens the goods page for gid,
            	// and any other value makes the tap do nothing.
            	if(homeImage.ad_type == 1)
            	{
            		Log.e("dev", "-----------------------------------------");
            		WebViewActivity.start(context, homeImage.href);
            	}
            	else if(homeImage.ad_type == 2)
            	{
            		OrdinaryGoodsActivity.start(context, homeImage.gid);
            	}
            }
        });
    }

    /**
     * 绑定多张图片
     *
     * @param holder
     * @param homeImage
     */
    public void bindMultiImage(MultiImageViewHolder holder, HomeImage homeImage) {
        // Binds up to two goods. Example: a list of 3 binds the first two and ignores the third; a
        // list of 1 binds only slot 0.
        int count = homeImage.list.size();
        for (int i = 0; i < holder.views.length && i < count; i++) {
            bindGoods(holder.views[i], homeImage.list.get(i));
        }
        // a recycled row keeps the previous row's cards: hide those past count
        for (int i = count; i < holder.views.length && holder.views[i] != null; i++) {
            holder.views[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定商品
     *
     * @param view
     * @param goods
     */
    private void bindGoods(View view, final HomeResult.Goods goods) {
        // Made visible again because an earlier bind with fewer goods may have hidden this slot.
        view.setVisibility(View.VISIBLE);

        LoaderImageView goodsImage = (LoaderImageView) view.findViewById(R.id.goods_image);
        TextView costPrice = (TextView) view.findViewById(R.id.cost_price);
        TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
        TextView goodsSubname = (TextView) view.findViewById(R.id.goods_subname);
        TextView goodsPrice = (TextView) view.findViewById(R.id.goods_price);
        ImageView plusImage = (ImageView) view.findViewById(R.id.icon_cart);

        ImageDisplayHelper.getInstance().displayThumbnail(context, goods.img, goodsImage);

        // setFlags replaces all paint flags with strike-through alone, which is why anti-aliasing
        // is switched back on right after.
        costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        costPrice.getPaint().setAntiAlias(true);
        goodsName.setText(goods.name);
        goodsSubname.setText(goods.subtitle);
        // Both prices use the same goods_price format string, with the sell price as the main
        // price and the market price struck through.
        goodsPrice.setText(String.format(context.getString(R.string.goods_price), goods.sell_price));
        costPrice.setText(String.format(context.getString(R.string.goods_price), goods.market_price));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrdinaryGoodsActivity.start(context, goods.gid);
            }
        });
        // The image gets its own listener besides the card's, so a tap on either one opens the
        // same goods page.
        goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrdinaryGoodsActivity.start(context, goods.gid);
            }
        });
        // A new listener is created on each bind and carries this card's goods id for the cart
        // request.
        plusImage.setOnClickListener(new AddToCartClickListener(goods.gid));
    }

    /**
     * 添加到购物车点击事件
     */
    class AddToCartClickListener implements View.OnClickListener {
        /**
         * Fixed at construction, so each listener always adds the goods it was bound with.
         */
        public int goodsId;

        public AddToCartClickListener(int goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public void onClick(View v) {
            // No request is sent unless the login check passes.
            if (!LoginChecker.checkLoggedIn(context)) {
                return;
            }

            // The city comes from CityStore at tap time, so the request uses whichever city is
            // stored then; each tap adds one unit.
            City city = CityStore.getInstance().loadCity();
            new ApiRequest.Builder(context)
                    .url("http://www.shoptwo.example/app/add_cart")
                    .param("city_id", city.id)
                    .param("goods_id", goodsId)
                    .param("goods_num", 1)
                    .callback(cartCallback)
                    .showLoading(true)
                    .post();
        }

        /**
         * One callback per listener. On success the returned cart count is posted to EventBus as
         * an IntHolder for any subscriber to pick up; on failure the error text is shown as a
         * toast.
         */
        private final ResultCallback<CartNumberResult> cartCallback = new ResultCallback<CartNumberResult>() {
            @Override
            public void onSuccess(CartNumberResult response) {
                CartNumberResult.Data data = response.data;
                EventBus.getDefault().post(new IntHolder(data.count));
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(context, errMsg);
            }
        };
    }

    /**
     * title
     */
    class TitleViewHolder {
        /**
         * Looked up once at inflation and reused for every later bind of a title row.
         */
        TextView title;
        TextView subTitle;
    }

    /**
     * 单张图片
     */
    class SingleImageViewHolder {
        LoaderImageView image;
    }

    /**
     * 多张图片
     */
    class MultiImageViewHolder {
        /**
         * The two card views, slot 0 and slot 1, in layout order.
         */
        View[] views;
    }
}
