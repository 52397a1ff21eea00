/*
 * Shows the city selector with two cities and checks that the first cell is marked as selected. A
 * tap on the second city closes the dialog and stores city 3. The home then reloads for that city:
 * its label, a single banner and one row of two goods.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quavozo.freshmall.entity.City;
import com.quavozo.freshmall.helper.CitySelector;
import com.quavozo.freshmall.storage.CityStore;
import com.quavozo.freshmall.ui.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J02: the city selector lists the cities; a tap stores the city and the home reloads for it. */
public class J02CitySelectorTest extends HomeTestBase {

    @Test
    public void pickedCityIsStoredAndTheHomeReloads() {
        MainActivity main = launch();
        // The cells follow the order of this list, so the grid reads Shenzhen, then Guangzhou.
        new CitySelector(main).showCitySelector(Arrays.asList(city(28, "深圳市", 440300), city(3, "广州市", 440100)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View cities = dialog.findViewById(R.id.grid_layout);
        assertEquals("深圳市\n广州市\n", texts(cities));
        // Shenzhen, the city the home already shows, is the selected cell.
        assertTrue(((ViewGroup) cities).getChildAt(0).isSelected());

        tap(cities, "广州市");
        // Lets the home's reload requests for the new city finish before its views are read.
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(3, CityStore.getInstance().loadCity().id);
        assertEquals("广州市\n", texts(main.findViewById(R.id.relayout_location)));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.auto_viewpager)).getAdapter().getCount());
        List<View> rows = rows(main);
        assertEquals(1, rows.size());
        assertEquals("红富士苹果\n2kg/箱\n¥9.9\n¥12.8\n进口香蕉\n1kg/把\n¥6.8\n¥8.8\n", texts(rows.get(0)));
    }

    /**
     * Builds a City with only the id, name and area id set.
     */
    private static City city(int id, String name, int areaId) {
        City city = new City();
        city.setId(id);
        city.setCity(name);
        city.setArea_id(areaId);
        return city;
    }
}
