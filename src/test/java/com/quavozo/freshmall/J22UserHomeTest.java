package com.quavozo.freshmall;

import android.content.Intent;

import com.quavozo.freshmall.ui.CourseDetailActivity;
import com.quavozo.freshmall.ui.UserTrendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J22: a user's home page (as a like or follow row opens it); J47: my own, from the person tab. */
public class J22UserHomeTest extends CommunityTestBase {

    @Test
    public void usersHomePage() {
        // Built from an intent with the user's id, the way a like or follow row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTrendsActivity.class).putExtra("user_id", 3);
        UserTrendsActivity home = Robolectric.buildActivity(UserTrendsActivity.class, intent).setup().get();
        shown(home, "厨房达人");
        shown(home, "红烧肉");
        // A recipe in a user's feed opens the recipe detail.
        tap(shown(home, "戚风蛋糕"));
        started(CourseDetailActivity.class);
    }

    @Test
    public void j47MyHomePageFromThePersonTab() {
        signIn(MOBILE);
        // Opened from the person tab entry, this shows the signed-in user's own page.
        UserTrendsActivity home = fromPerson("个人主页", UserTrendsActivity.class);
        shown(home, "小鲜");
        shown(home, "菠菜拌粉丝，清爽");
    }
}
