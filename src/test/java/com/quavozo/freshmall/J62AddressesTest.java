/*
 * Exercises AddressListActivity against AddressApi for user 1: making another address the default,
 * deleting one, and adding and editing through AddressManagerActivity. Area and housing are chosen
 * in dialogs. The list is opened from the person tab and kept as an ActivityController, so backTo
 * can bring it back after each editor finishes. Every change is checked on screen and on the
 * server. A second test edits an address while another city is stored, and a third opens the list
 * signed out.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.standin.AddressApi;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.AddressListActivity;
import com.quavozo.freshmall.ui.AddressManagerActivity;
import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J62: my addresses — list, make default, delete, add and edit. */
public class J62AddressesTest extends CartTestBase {

    @Test
    public void listDefaultDeleteAddEdit() {
        signIn(MOBILE);
        AddressApi addresses = server.area(AddressApi.class);
        MainActivity main = main();
        // Switches to the personal tab by its index in the navigation bar.
        main.mNavigationBar.getChildAt(NavigationTab.PERSONAL.index).performClick();
        tap(shown(main, "收货地址"));
        // The controller is kept so backTo can return to this list after each editor finishes.
        ActivityController<AddressListActivity> screen = open(AddressListActivity.class);
        AddressListActivity list = screen.get();
        shown(list, "广东省深圳市南山区阳光花园3栋1201");

        tap(row(list.mListView, "小鲜妈妈").findViewById(R.id.default_layout));
        idleUntil(() -> addresses.address(1, 2).defaults == 1);
        // Making address 2 the default must clear the flag on address 1.
        assertEquals(0, addresses.address(1, 1).defaults);

        tap(row(list.mListView, "小鲜").findViewById(R.id.del_address));
        tapInDialog("确定");
        // Waits for the row to disappear before checking that the server deleted address 1.
        idleUntil(() -> find(list.mListView, "小鲜") == null);
        assertNull(addresses.address(1, 1));

        tap(shown(list, "新增地址"));
        AddressManagerActivity add = next(AddressManagerActivity.class);
        add.mAddressName.setText("王阿姨");
        add.mAddressPhone.setText("13912345678");
        tap(add.findViewById(R.id.area_layout));
        // The housing dialog below is opened after the area is chosen, so the order of these two
        // picks matters.
        tapInDialog("福田区");
        tap(add.findViewById(R.id.hous_layout));
        tapInDialog("香蜜湖苑");
        add.mAddressDetail.setText("2栋1单元301");
        tap(add.findViewById(R.id.complete));
        idleUntil(add::isFinishing);
        // The list is checked only after returning to it, so the new address must come from what
        // the list shows then.
        backTo(screen);
        shown(list, "广东省深圳市福田区香蜜湖苑2栋1单元301");

        tap(row(list.mListView, "小鲜妈妈").findViewById(R.id.edit_address));
        AddressManagerActivity edit = next(AddressManagerActivity.class);
        edit.mAddressDetail.setText("9栋101室");
        tap(edit.findViewById(R.id.complete));
        idleUntil(edit::isFinishing);
        backTo(screen);
        shown(list, "广东省深圳市福田区香蜜湖苑9栋101室");
        // One address deleted and one added leaves two for user 1.
        assertEquals(2, addresses.addresses(1).size());
    }

    @Test
    public void editAnAddressOfAnotherCity() {
        signIn(MOBILE);
        City guangzhou = new City();
        guangzhou.id = 3;
        guangzhou.city = "广州市";
        guangzhou.area_id = 440100;
        // Stores Guangzhou as the current city before the list opens, so the editor runs with a
        // city different from the address being edited.
        CityStore.getInstance().saveCity(guangzhou);
        AddressListActivity list = launch(AddressListActivity.class);
        tap(row(list.mListView, "小鲜妈妈").findViewById(R.id.edit_address));
        AddressManagerActivity edit = next(AddressManagerActivity.class);
        tap(edit.findViewById(R.id.area_layout));
        tapInDialog("福田区");
        tap(edit.findViewById(R.id.hous_layout));
        tapInDialog("香蜜湖苑");
        edit.mAddressDetail.setText("6栋601室");
        tap(edit.findViewById(R.id.complete));
        idleUntil(edit::isFinishing);
        // The new detail must be saved to address 2 on the server.
        assertEquals("6栋601室", server.area(AddressApi.class).address(1, 2).detail);
    }

    @Test
    public void aFailedLoadIsShown() {
        // No signIn here, so loading fails and shows the sign-in toast.
        launch(AddressListActivity.class);
        expectToast("请先登录");
    }
}
