/*
 * Bridge object exposed to page script: each @JavascriptInterface method becomes callable from
 * JavaScript once a web activity registers it. Pages use it to add goods to the cart, open a gift
 * detail page, open the gift-exchange screen or open a goods screen. The add-to-cart result goes
 * through one shared callback that toasts the outcome and broadcasts the new cart count on
 * EventBus.
 */
package com.quavozo.freshmall.ui.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.quavozo.freshmall.entity.CartNumberResult;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.GiftExchangeCodeActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class WebJavaScriptApi {

    private Context context;

    public WebJavaScriptApi(Context context) {
        this.context = context;
    }


    @JavascriptInterface
    public void addShoppingCart(String goods_id, String goods_num) {
        // Nothing is sent unless LoginChecker reports a login, and the city comes from CityStore.
        // A non-numeric goods_num makes parseInt throw NumberFormatException before the request is
        // built.
        if (LoginChecker.checkLoggedIn(context)) {
            City city = CityStore.getInstance().loadCity();
            new ApiRequest.Builder(context)
                    .url("http://www.shop.example/app/add_cart")
                    .param("city_id", city.id)
                    .param("goods_id", goods_id)
                    .param("goods_num", Integer.parseInt(goods_num))
                    .callback(callBack)
                    .showLoading(true)
                    .post();
        }
    }


    @JavascriptInterface
    public void goGiftInfo(String id, String params) {
        try {
            // Missing taocan_title or taocan_image keys become empty strings; malformed JSON or
            // any other exception is printed and the page is not opened.
            JSONObject paramJson = new JSONObject(params);
            String title = paramJson.optString("taocan_title", "");
            String image = paramJson.optString("taocan_image", "");
            Log.e("WebLog", params + ":::params");
            Log.e("WebLog", "goGiftInfo" + id);
            WebGiftInfoActivity.open(context, id, image, title);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goGiftExchange(String giftCode) {
        Log.e("WebLog", "goGiftExchange" + giftCode);
        GiftExchangeCodeActivity.start(context, giftCode);
    }

    @JavascriptInterface
    public void goOrdinaryGoodsActivity(String goodsId) {
        Log.e("WebLog", "gid " + goodsId);
        // Null or empty ids are ignored; other values must parse as an int or parseInt throws.
        if (!TextUtils.isEmpty(goodsId)) {
            OrdinaryGoodsActivity.start(context, Integer.parseInt(goodsId));
        }
    }

    private final ResultCallback<CartNumberResult> callBack = new ResultCallback<CartNumberResult>() {
        @Override
        public void onSuccess(CartNumberResult result) {
            ToastUtils.show(context, "添加成功");
            CartNumberResult.Data data = result.data;
            // Broadcasts the returned cart count as an IntHolder to EventBus subscribers.
            EventBus.getDefault().post(new IntHolder(data.count));
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(context, message);
        }
    };
}
