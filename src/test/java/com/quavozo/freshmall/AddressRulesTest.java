/*
 * Checks that the new-address form refuses each missing or malformed field with its own toast, in
 * the order name, mobile, area, estate, detail. Only the final valid form adds an address for user
 * 1 on the server.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.standin.AddressApi;
import com.quavozo.freshmall.ui.AddressManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new address: a wrong name, mobile, area, estate or detail is refused before any request. */
public class AddressRulesTest extends CartTestBase {

    @Test
    public void invalidInputIsRefusedOnTheScreen() {
        signIn(MOBILE);
        main();
        AddressManagerActivity add = launch(AddressManagerActivity.class);
        // The name rows try 1 and 16 characters against the 2-to-15 rule. The mobile rows try ten
        // digits and a leading 2. The last row is valid in both fields, so the area becomes the
        // first thing missing.
        String[][] cases = {
                {"", "13912345678", "请输入收货人姓名"},
                {"王", "13912345678", "收货人姓名需2到15个字"},
                {"王阿姨的名字有十六个字啊啊啊啊啊啊", "13912345678", "收货人姓名需2到15个字"},
                {"王阿姨", "", "请输入手机号"},
                {"王阿姨", "1391234567", "手机号格式不正确"},
                {"王阿姨", "23912345678", "手机号格式不正确"},
                {"王阿姨", "13912345678", "请选择区域"}};
        for (String[] c : cases) {
            add.mAddressName.setText(c[0]);
            add.mAddressPhone.setText(c[1]);
            tap(add.findViewById(R.id.complete));
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // Picking an area, then an estate, moves the check on to the next field.
        tap(add.findViewById(R.id.area_layout));
        tapInDialog("南山区");
        tap(add.findViewById(R.id.complete));
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.hous_layout));
        tapInDialog("阳光花园");
        // "3栋12" has 4 characters, one under 5, and the repeated 栋 string has 61, one over 60.
        for (String detail : new String[] {"", "3栋12", new String(new char[61]).replace('\0', '栋')}) {
            add.mAddressDetail.setText(detail);
            tap(add.findViewById(R.id.complete));
            assertEquals(detail.isEmpty() ? "请输入详细地址" : "详细地址需5到60个字", ShadowToast.getTextOfLatestToast());
        }
        // The user still has two addresses, so no refused tap reached the server.
        assertEquals(2, server.area(AddressApi.class).addresses(1).size());
        add.mAddressDetail.setText("3栋1202");
        tap(add.findViewById(R.id.complete));
        idleUntil(add::isFinishing);
        // The valid form adds exactly one address.
        assertEquals(3, server.area(AddressApi.class).addresses(1).size());
    }
}
