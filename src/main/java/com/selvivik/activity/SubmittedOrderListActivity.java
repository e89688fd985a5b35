/*
 * Shows the user's orders in a four-tab pager. On the first resume, parseAction maps the intent
 * action to a start tab, and setupPager builds the adapter. Later resumes react to two global
 * flags in Constants: needLocateOrder jumps to the order id from the intent in the current
 * fragment; otherwise needRefreshOrders resets and reloads it. Back goes through OrderNavigator
 * when the special action brought an OrderPayInfo, and otherwise finishes the activity.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.selvivik.R;
import com.selvivik.adapter.OrderPagerAdapter;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.fragment.OrderListFragment;
import com.selvivik.stats.EventTracker;
import com.selvivik.util.Constants;
import com.selvivik.util.LogUtils;
import com.selvivik.util.OrderNavigator;
import com.selvivik.widget.NavigationLayout;
import com.viewpagerindicator.TabPageIndicator;

public class SubmittedOrderListActivity extends ActivityStateHelper {

    private NavigationLayout navigationLayout;
    private ViewPager viewPager;
    private OrderPagerAdapter adapter;
    private TabPageIndicator indicator;
    /**
     * Start tab index, 0 to 3, written by parseAction and read once in setupPager.
     */
    private int currentPage = 0; //0,1,2,3
    /**
     * Set only by the special_all action; when it is non-null, back navigates with it instead of
     * finishing.
     */
    private OrderPayInfo payInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order_activity_layout);
        initViews();
        LogUtils.debug("SubmitOrderActivity", "SubmittedOrderListActivity-onCreate="+ currentPage);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent() calls in onResume read this intent's "dmzId". The tab choice
        // is not redone, because parseAction runs only while adapter is null.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(this, "my_order", "my_order");
        // adapter is null only until the first resume, so the intent action is read then and not
        // in onCreate.
        if (adapter == null) {
            parseAction();
            setupPager();
        } else {
        	//如果需要定位到某一项
        	if(Constants.needLocateOrder){
        		// Each flag is cleared before it is acted on, so a request is handled once. If
        		// both are set, locate runs first and needRefreshOrders stays set until the next
        		// resume.
        		Constants.needLocateOrder = false;
        		String orderId =getIntent().getStringExtra("dmzId");
        		adapter.currentFragment.locateOrder(orderId);
        	}else if(Constants.needRefreshOrders){
        		Constants.needRefreshOrders = false;
        		 // The page index is read before reset() is called.
        		 int previous = adapter.currentFragment.getPageIndex();
                 LogUtils.debug("SubmitOrderActivity", "SubmittedOrderListActivity-onResume" + adapter.currentFragment.getClass().getName() + ":" + previous);

                 adapter.currentFragment.reset();
                adapter.currentFragment.loader.load(null);
                 // A nonzero previous index also reloads the fragment at item 0. A zero index
                 // instead marks items 1 to 3 as not loaded.
                 if (previous != 0) {
                     OrderListFragment fragment = (OrderListFragment) adapter.getItem(0);
                     fragment.loader.load(null);
                 } else {
                     ((OrderListFragment) adapter.getItem(1)).loaded = false;
                     ((OrderListFragment) adapter.getItem(2)).loaded = false;
                     ((OrderListFragment) adapter.getItem(3)).loaded = false;
                 }
        	}
        }
    }

    private void initViews(){
        indicator= (TabPageIndicator) findViewById(R.id.indicator_submit_order_id);
        viewPager=(ViewPager) findViewById(R.id.viewpager_submit_order_id);
        navigationLayout =(NavigationLayout) findViewById(R.id.navigation_submit_order_id);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View view) {
                handleBack();
            }
        });

    }

    private void setupPager(){
        FragmentManager fManager = getSupportFragmentManager();
        adapter = new OrderPagerAdapter(this, fManager,currentPage);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count (four tabs), ViewPager keeps every page alive, so
        // the adapter.getItem lookups in onResume reach live fragments.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // The listener is given to the indicator because setViewPager makes the indicator the
        // pager's listener, and it passes page changes on to this one.
        indicator.setOnPageChangeListener(adapter.pageChangeListener);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(currentPage);
    }

    /**
     * 解析来自不同的Activity的动作
     */
    public void parseAction(){
        Intent i = getIntent();
        if(i!=null){
            String action = i.getAction();
            // Each known action picks a tab. An unknown or null action leaves currentPage at its
            // previous value, which is 0 on first use.
            if ("com.selvivik.activity.SubmitOrderActivity.all_arder_page".equals(action)) {
                currentPage = 0;
            }else if("com.selvivik.activity.SubmitOrderActivity.delay_pay_arder_page".equals(action)) {
                currentPage = 1;
            }else if ("com.selvivik.activity.SubmitOrderActivity.delay_deliver_arder_page".equals(action)) {
                currentPage = 2;
            }else if ("com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page".equals(action)) {
                currentPage = 3;
            }else if("com.selvivik.activity.SubmitOrderActivity.special_all_arder_page".equals(action)){
            	currentPage = 0;
            	payInfo=(OrderPayInfo) i.getSerializableExtra(Constants.ORDER_PAY_INFO);
            }
        }
        LogUtils.debug("SubmitOrderActivity", "SubmittedOrderListActivity-parseAction="+ currentPage);
    }

    /**
     * 处理回退操作
     */
    public void handleBack(){
        if(payInfo == null){
            finish();
        }else{
           OrderNavigator.navigate(this, payInfo);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles a held key once. The event still goes to super.onKeyDown, so
        // default back handling is not blocked here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
