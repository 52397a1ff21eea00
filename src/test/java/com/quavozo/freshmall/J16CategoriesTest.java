/*
 * Switches the home screen to the category tab and looks up ClassifyFragment by tag
 * "ClassifyFragment1". The left list holds the top categories. The right list shows each group
 * name followed by its sub-categories, first for the initially selected top category and then for
 * "水果" after a tap. Tapping a sub-category opens ProductListActivity with only that sub-category's
 * goods.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.fragments.ClassifyFragment;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.ProductListActivity;

import org.junit.Test;

/** J16: the category tab lists the shown top categories and their sub-categories; one opens its goods. */
public class J16CategoriesTest extends HomeTestBase {
    @Test
    public void browsesCategories() {
        MainActivity main = launch();
        tap(root(main), "分类");
        settle();
        ClassifyFragment tab = (ClassifyFragment) main.getSupportFragmentManager().findFragmentByTag("ClassifyFragment1");
        assertEquals("蔬菜\n水果\n肉禽蛋\n", texts(tab.mMainListView));
        // Before any tap, the right list shows the first top category's groups.
        assertEquals("叶菜类\n菠菜\n生菜\n根茎类\n土豆\n胡萝卜\n", texts(tab.mMoreListView));
        tap(tab.mMainListView, "水果");
        settle();
        assertEquals("热带水果\n香蕉\n芒果\n时令水果\n苹果\n", texts(tab.mMoreListView));
        tap(tab.mMoreListView, "芒果");
        ProductListActivity list = next(ProductListActivity.class);
        settle();
        assertTrue(texts(root(list)).contains("台农芒果"));
        // An apple goods, from another sub-category of the same top category, must be left out.
        assertFalse(texts(root(list)).contains("红富士苹果"));
    }
}
