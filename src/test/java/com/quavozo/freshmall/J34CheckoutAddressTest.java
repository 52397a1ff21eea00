/*
 * Covers both ways the checkout address can change. An existing user picks another address from
 * the list, and the order then carries that name and village with an absid of -1. A new account
 * with one cart item has no address, so the checkout prompts for one. The address editor fills in
 * area and estate from dialogs, and its result, once handed back, fills the checkout.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.AddressListActivity;
import com.quavozo.freshmall.ui.AddressManagerActivity;
import com.quavozo.freshmall.ui.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J34: choosing another address, or adding the first one, during checkout. */
public class J34CheckoutAddressTest extends CartTestBase {

    @Test
    public void chooseAnotherOrAddTheFirstAddress() {
        ActivityController<SubmitOrderActivity> screen = checkout();
        SubmitOrderActivity checkout = screen.get();
        tap(checkout.findViewById(R.id.address_layout));
        AddressListActivity list = next(AddressListActivity.class);
        tap(shown(list, "小鲜妈妈"));
        giveBack(screen, list);
        shown(checkout, "广东省深圳市福田区香蜜湖苑8栋502室");
        tap(checkout.findViewById(R.id.submit_order));
        OrderApi.Order order = paying(checkout);
        assertEquals("小鲜妈妈", order.accept_name);
        assertEquals("香蜜湖苑", order.village);
        // No pick-up dialog is answered in this run, and absid comes back as -1.
        assertEquals(-1, order.absid);

        signIn("13700137000");
        // The new account starts with an empty cart, so one item is added through the cart request
        // before checking out.
        post("http://www.shop.example/app/add_cart", "city_id", "28", "goods_id", "105", "goods_num", "1");
        screen = checkout("13700137000");
        checkout = screen.get();
        shown(checkout, "请添加收货地址");
        tap(checkout.findViewById(R.id.address_layout));
        AddressManagerActivity add = next(AddressManagerActivity.class);
        add.mAddressName.setText("王阿姨");
        add.mAddressPhone.setText("13912345678");
        tap(add.findViewById(R.id.area_layout));
        tapInDialog("南山区");
        tap(add.findViewById(R.id.hous_layout));
        tapInDialog("海岸城");
        add.mAddressDetail.setText("5栋203室");
        tap(add.findViewById(R.id.complete));
        // The editor finishes asynchronously, and its result can be handed back only after it has.
        idleUntil(add::isFinishing);
        giveBack(screen, add);
        shown(checkout, "广东省深圳市南山区海岸城5栋203室");
        assertEquals("王阿姨", checkout.mUserName.getText().toString());
    }
}
