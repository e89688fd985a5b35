/*
 * Hosts a sequence of BasePageView screens (login, registration, password recovery and others) in
 * one content layout, or sends a logged-in user straight to the user center. Only one page view is
 * attached at a time: pushView and replaceView swap the single child of contentLayout. goBack asks
 * the current page for its previous page and slides that page back in, finishing the activity when
 * there is none. Registration and find-active progress are written by onSaveInstanceState and
 * restored in onCreate with their step counters reset to 0. Cached goods summaries are loaded
 * during onCreate and written back in onDestroy.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.util.CacheUtils;
import com.selvivik.util.Constants;
import com.selvivik.util.ErrorLogger;
import com.selvivik.view.BasePageView;
import com.selvivik.view.FindActiveView;
import com.selvivik.view.LoginView;
import com.selvivik.view.MenuPopup;
import com.selvivik.view.RegisterView;
import com.selvivik.view.RetrievePasswordView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    /**
     * Serializable so it can go into the saved-state Bundle. index is reset to 0 on restore.
     */
    public static class FindActiveData implements Serializable {
        public int index;
        public String text;
    }

    /**
     * Carries registration input across a recreation of the activity. step is reset to 0 when
     * restored, so registration restarts at its first step with phone and password kept.
     */
    public static class RegisterData implements Serializable {
        public int step;
        public String phone;
        public String password;
    }

    /**
     * 保存注册时填写的数据
     */
    public static RegisterData registerData;
    /**
     * Static and created when the class loads, so every instance of this activity shares the same
     * object.
     */
    public static GoodsInfo goodsInfo = new GoodsInfo();
    public MenuPopup menuPopup;

    public SharedPreferences loginPrefs;
    public RelativeLayout contentLayout;
    public RelativeLayout titleLayout;
    public Map<String, Bundle> bundleCache;
    /**
     * Title heights in pixels, read from dimension resources at the end of onCreate.
     */
    public float normalTitleHeight;
    public float smallTitleHeight;

    /**
     * 具体商品的缓存数据
     */
    public ArrayList<GoodsSummaryInfo> goodsSummaries;
    private String REGISTER_DATA_KEY = "REGISTER_DATA";
    private String FIND_ACTIVE_DATA_KEY = "FIND_ACTIVE_DATA";
    // 是否进行修改密码操作
    public boolean editPassword = false;

    // 是否进行修改抢购手机号操作
    public boolean editPanicBuying = false;

    // 物流查询
    public boolean logistics = false;
    ImageView returnButton;

    private View searchButton;

    public FindActiveData findActiveData;

    Animation slideOutLeft;
    Animation slideInLeft;
    Animation slideOutRight;
    Animation slideInRight;

    public int backPressCount = 0;
    public long lastBackPressTime = 0;

    /**
     * Finishes this activity after starting the user center, so going back from there does not
     * return to this screen.
     */
    private void openUserCenter() {
        Intent intent = new Intent();
        intent.setClass(this, UserCenterActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Besides the four slide animations, this also loads the goods summaries cache. onDestroy
     * saves the same list back.
     */
    private void loadAnimations() {
        slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        slideInLeft = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.push_right_out);

        // 加载保存的缓存数据
        goodsSummaries = CacheUtils.loadGoodsSummaries(this);
    }

    private void initViews() {
        // Sets the content view itself, so it must run before anything touches contentLayout,
        // titleLayout or the two buttons.
        setContentView(R.layout.main_main_activity);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_main_content);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                goBack();
            }
        });
        searchButton = findViewById(R.id.iv_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(MainActivity.this, SearchBrandActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns null when contentLayout is empty or the current page has no previous page. goBack
     * treats null as the signal to close the activity.
     */
    private BasePageView getPreviousView() {
        BasePageView view = getCurrentView();
        if (view != null) {
            return view.getPreviousView();
        } else {
            return view;
        }
    }

    private BasePageView getCurrentView() {
        // The cast relies on the single child always being a BasePageView. pushView and
        // replaceView keep that true by clearing the layout before adding one page. An empty
        // layout gives null.
        BasePageView view = (BasePageView) contentLayout.getChildAt(0);
        return view;
    }

    public void pushView(BasePageView view) {
        // The search button is hidden for the four account-flow pages and shown for any other
        // page.
        if (view instanceof LoginView || view instanceof RegisterView || view instanceof FindActiveView
                || view instanceof RetrievePasswordView) {
            searchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
        if (view == null) {
            ErrorLogger.error("MainActivity", "previousView is null, back fail");
        } else {
            // The new page's previous page slides out to the left while the new page slides in.
            // The layout is then cleared so only the new page remains.
            BasePageView oldView = view.getPreviousView();

            if (oldView != null) {
                ErrorLogger.info("MainActivity", "previousView.startAnimation");
                oldView.startAnimation(slideOutLeft);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // onShow is called before the view is attached to the layout.
            view.onShow();
            contentLayout.removeAllViews();
            contentLayout.addView(view, params);

            view.startAnimation(slideInLeft);
        }
    }

    /**
     * Mirrors pushView. Search visibility follows the page being returned to, the current page
     * slides out to the right, and the previous page slides in from the right through replaceView.
     * With nothing behind the current page, the activity finishes.
     */
    public void goBack() {
        BasePageView view = getPreviousView();

        if (view == null) {
            finish();
        } else {
            if (view instanceof LoginView || view instanceof RegisterView
                    || view instanceof FindActiveView || view instanceof RetrievePasswordView) {
                searchButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.VISIBLE);
            }
            // Not null here: getPreviousView only returns a page when a current page exists.
            getCurrentView().startAnimation(slideOutRight);
            replaceView(view);
            view.startAnimation(slideInRight);
        }
    }

    /**
     * The same swap as pushView, without animations or search-button changes. goBack adds those
     * around it.
     */
    public void replaceView(BasePageView view) {
        if (view == null) {
            ErrorLogger.error("MainActivity", "previousView is null, back fail");
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            view.onShow();
            contentLayout.removeAllViews();
            contentLayout.addView(view, params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 如果是系统直接关闭重启,则直接恢复数据
        if (savedInstanceState != null) {
            // After a recreation the saved objects come back, but step and index go to 0, so both
            // flows restart at their first stage with entered values kept.
            registerData = (RegisterData) savedInstanceState.getSerializable(REGISTER_DATA_KEY);
            if (registerData != null) {
                registerData.step = 0;
            }
            findActiveData = (FindActiveData) savedInstanceState.getSerializable(FIND_ACTIVE_DATA_KEY);
            if (findActiveData != null) {
                findActiveData.index = 0;
            }
        }
        // Published as the current activity before MenuPopup and the page views are created.
        // RetrievePasswordView below receives it through this field.
        Constants.currentActivity = this;
        menuPopup = MenuPopup.getInstance(this);
        bundleCache = new HashMap<>();

        loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
        Constants.currentActivity = this;
        loadAnimations();
        initViews();

        // Three public flags read from the launching Intent. Each is false when its extra is
        // missing.
        editPassword = getIntent().getBooleanExtra("LOGIN4_EDIT_PASSWORD", false);
        editPanicBuying = getIntent().getBooleanExtra("LOGIN4_EDIT_PANIC_BUYING", false);
        logistics = getIntent().getBooleanExtra("LOGIN4_LOGISTICS", false);

        // A logged-in user never sees the login pages: the user center opens and this activity
        // finishes, although the rest of onCreate still runs.
        if (Huimai365Application.isLogin && Huimai365Application.userInfo != null) {
            openUserCenter();
        } else {
            if (getIntent().getBooleanExtra("newRetrive", false)) {
                pushView(new RetrievePasswordView(Constants.currentActivity, null, true));
            } else {
                // When no page is pushed, the analytics page descriptions for the login screen are
                // set through the inherited fields.
                customPageDesc = true;
                baiduPageDesc = "用户登录界面";
                umengPageDesc = "user_login_page";
            }
        }

        normalTitleHeight = getResources().getDimension(R.dimen.title_normal);
        smallTitleHeight = getResources().getDimension(R.dimen.title_small);
    }

    @Override
    protected void onDestroy() {
        // Writes back the list loaded in loadAnimations before the activity is torn down.
        CacheUtils.saveGoodsSummaries(this, goodsSummaries);
        ErrorLogger.info("MainActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Every back key event, including repeats, goes to goBack and is consumed. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            result = true;
            return result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null data is saved. For an absent key, getSerializable returns null, which
        // onCreate then assigns to the field.
        if (registerData != null) {
            outState.putSerializable(REGISTER_DATA_KEY, registerData);
        }
        if (findActiveData != null) {
            outState.putSerializable(FIND_ACTIVE_DATA_KEY, findActiveData);
        }
        ErrorLogger.info("MainActivity", "onSaveInstanceState");
    }

}
