package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.ui.CourseDetailActivity;
import com.quavozo.freshmall.ui.CourseListActivity;
import com.quavozo.freshmall.ui.NewsTopicListActivity;
import com.quavozo.freshmall.ui.PraiseListActivity;

import org.junit.Test;

/** J19: read a recipe from the feed; J20: browse the recipes (nothing opens that list: its own start). */
public class J19RecipeTest extends CommunityTestBase {

    @Test
    public void readRecipe() {
        // There is no sign-in here: the feed and the recipe detail are read signed out.
        NewsTopicListActivity feed = launch(NewsTopicListActivity.class);
        tap(scrollTo(feed, feed.mListView, "新手也能做的戚风蛋糕"));
        CourseDetailActivity recipe = next(CourseDetailActivity.class);
        for (String text : new String[]{"戚风蛋糕", "低筋面粉", "90 克", "白糖", "60 克", "蛋黄蛋白分离", "烤箱要提前预热", "收藏了，周末试试"}) {
            shown(recipe, text);
        }
        // The first child of the praise strip opens the like list.
        tap(recipe.mPraiseLayout.getChildAt(0));
        shown(next(PraiseListActivity.class), "菜篮子");
    }

    @Test
    public void j20BrowseRecipes() {
        CourseListActivity list = launch(CourseListActivity.class);
        shown(list, "红烧肉");
        tap(scrollTo(list, list.mListView, "戚风蛋糕"));
        // Tapping a row passes the recipe's id. 0 is the default only when the extra is missing.
        assertEquals(2, started(CourseDetailActivity.class).getIntExtra("course_id", 0));
        // five newer recipes: the oldest is on page 2 and the first page stays listed
        signIn(MOBILE);
        // Creating recipes needs a session, so the sign-in comes before this and not at the start
        // of the test.
        for (int i = 1; i <= 5; i++) post("http://sns.shop.example/circle.php?c=tutorial&a=create", "circle_id", "1", "title", "菜谱" + i, "content", "做法" + i);
        CourseListActivity more = launch(CourseListActivity.class);
        scrollTo(more, more.mListView, "戚风蛋糕");
        // The 2 seeded recipes plus the 5 created here make 7 rows.
        assertEquals(7, rows(more.mListView));
        stopServer(); // the next test starts from the seed's recipes
    }
}
