/*
 * Main screen that hosts one fragment per NavigationTab value, switched through a navigation bar,
 * with a cart badge fed by EventBus. A tab change hides every tab fragment and then adds or shows
 * the chosen one in a single transaction. The cart tab needs a login, and a pending cart choice is
 * resumed or dropped when request 100 returns. Broadcasts become handler messages that call
 * PushUtils, and back sends the task to the background.
 */
package com.quavozo.freshmall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.NavigationTabAdapter;
import com.quavozo.freshmall.business.widget.NavigationBar;
import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.fragments.HomeFragment;
import com.quavozo.freshmall.helper.LoginChecker;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.push.PushUtils;
import com.quavozo.freshmall.receiver.PushTags;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.base.SuperActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;

/**
 * 首页
 */
public class MainActivity extends SuperActivity implements NavigationBar.OnTabChangeListener {

	@Bind(R.id.navigation_bar)
	public NavigationBar mNavigationBar;
	@Bind(R.id.search_icon)
	public ImageView mSearchIcon;

	public NavigationTabAdapter navigationAdapter;
	public NavigationTab[] tabs;

	/**
	 * currentTab is the last tab actually shown; cartPending marks a cart tap that the login check
	 * blocked.
	 */
	public int currentTab = 0;
	public boolean cartPending = false;

	public static void start(Context context, int index) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.putExtra("position", index);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EventBus.getDefault().register(this);
		setupNavigation();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("start_work");
		intentFilter.addAction("list_tags");
		intentFilter.addAction("del_tags");
		registerReceiver(receiver, intentFilter);
		PushUtils.startPush(getApplicationContext());
		mSearchIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductSearchActivity.start(MainActivity.this);
			}
		});
	}


	private void setupNavigation() {
		tabs = NavigationTab.values();
		navigationAdapter = new NavigationTabAdapter(this, Arrays.asList(tabs));
		mNavigationBar.setAdapter(navigationAdapter);
		mNavigationBar.setOnTabChangeListener(this);
		mNavigationBar.setCurrentItem(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// The local currentTab shadows the field, which changes only in onTabChanged; a
			// missing extra selects tab 0.
			int currentTab = intent.getIntExtra("position", 0);
			mNavigationBar.setCurrentItem(currentTab);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each posted IntHolder, so the badge can safely be posted from
	 * any thread.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void updateCartNumber(IntHolder number) {
		navigationAdapter.setBadgeCount(number.value);
	}

	@Override
	public void onTabChanged(View v, int currentTab) {
		NavigationTab tab = tabs[currentTab];
		// When the cart is chosen without a login, nothing is shown and currentTab keeps the
		// previous tab, so onActivityResult can restore it.
		if (tab == NavigationTab.CART && !LoginChecker.checkLoggedIn(this)) {
			cartPending = true;
		} else {
			cartPending = false;
			this.currentTab = currentTab;
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			hideAllFragments(fm, ft);

			// The fragment cached on the enum constant is refreshed from the manager by tag, so
			// after recreation it points at the fragment the manager actually holds.
			tab.fragment = fm.findFragmentByTag(tab.tag);
			if (tab.fragment == null) {
				tab.fragment = Fragment.instantiate(this, tab.fragmentClass.getName());
				ft.add(R.id.tab_content, tab.fragment, tab.tag);
			} else {
				ft.show(tab.fragment);
			}
			// A fragment added in this transaction is not added until commit, so loadHome runs
			// only when an existing home fragment is shown again. The cast assumes tab 0 holds a
			// HomeFragment.
			if (currentTab==0 && tab.fragment.isAdded()){
				Log.e("MainActivity","chage------------------------------------------");
				((HomeFragment) tabs[0].fragment).loadHome();

			}
			ft.commit();
		}
	}

	private void hideAllFragments(FragmentManager fm, FragmentTransaction ft) {
		for (int i = 0; i < tabs.length; i++) {
			NavigationTab t = tabs[i];
			hideFragment(fm, ft, t.fragment, t.tag);
		}
	}

	/**
	 * Falls back to a tag lookup when no fragment is cached, so fragments the manager restored are
	 * hidden too.
	 */
	private void hideFragment(FragmentManager fm, FragmentTransaction ft, Fragment fragment, String tag) {
		if (fragment == null)
			fragment = fm.findFragmentByTag(tag);
		if (fragment != null) {
			ft.hide(fragment);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// Request 100 is the code that LoginActivity.startForResult uses. For example, a cart
			// tap followed by a successful login opens the cart, while a cancel reselects
			// currentTab on the bar.
			if (cartPending && resultCode == RESULT_OK && !SessionStore.getInstance().isSessionEmpty()) {
				onTabChanged(null, NavigationTab.CART.index);
			} else {
				mNavigationBar.setCurrentItem(currentTab);
			}
		}
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					PushUtils.listTags(getApplicationContext());
					break;
				case 1:
					String tags = (String) msg.obj;
					PushUtils.deleteTags(getApplicationContext(), PushTags.splitTags(tags));
					break;
				case 2:
					PushUtils.setUserTag(getApplicationContext());
					break;

			}
		}
	};

	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action maps to one message: start_work lists tags, list_tags deletes the tags
			// in its extra after PushTags.splitTags, and del_tags sets the user tag.
			switch (intent.getAction()) {
				case "start_work":
					handler.obtainMessage(0).sendToTarget();
					break;
				case "list_tags":
					String tags = intent.getStringExtra("tags");
					handler.obtainMessage(1, tags).sendToTarget();
					break;
				case "del_tags":
					handler.obtainMessage(2).sendToTarget();
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first back press is consumed, not key repeats; the activity stays alive in the
		// background instead of finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			moveTaskToBack(true);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
