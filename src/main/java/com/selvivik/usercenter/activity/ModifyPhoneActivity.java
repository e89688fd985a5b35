/*
 * Hosts the phone-number change flow as fragments in the R.id.front_menu container, starting with
 * a PhoneFragment added in onCreate. addFragment adds a fragment without a back-stack entry, while
 * replaceFragment swaps out the current one and records the change so Back returns to the previous
 * fragment. The static bindData can be reached from any fragment and outlives the activity
 * instance. takeRedPackage comes from an intent extra that defaults to false.
 */
package com.selvivik.usercenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.selvivik.R;
import com.selvivik.base.activity.BaseFragmentActivity;
import com.selvivik.usercenter.fragment.PhoneFragment;
import com.selvivik.widget.NavigationLayout;

import java.io.Serializable;

/**
 * <p>
 * 类描述: 修改手机号码
 * <p>
 */
public class ModifyPhoneActivity extends BaseFragmentActivity {
    private NavigationLayout navigationLayout;

    /**
     * 共享数据
     */
    public static PhoneInfo bindData;

    /**
     * 是否是领取红包过来
     */
    public boolean takeRedPackage;

    /**
     *  添加 Frgment
     *
     *  @param fragment
     *            Fragment
     */
    public void addFragment(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // No back-stack entry is made, so Back on this first fragment leaves the activity instead
        // of emptying the container.
        ft.add(R.id.front_menu, fragment);
        ft.commit();
    }

    /**
     * 替换 Fragment
     *
     *  @param fragment
     *            Fragment
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.front_menu, fragment);
        // The entry is named "RegistActivity"; Back pops it and restores the fragment that was
        // replaced.
        ft.addToBackStack("RegistActivity");
        ft.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_fragment_layout);
        takeRedPackage = getIntent().getBooleanExtra("takeRedPackage", false);
        navigationLayout = (NavigationLayout) findViewById(R.id.common_navigation_id);
        navigationLayout.setOnNavigationClickListener(new ModifyPhoneNavigationClickListener(this));
        addFragment(new PhoneFragment());
    }

    /**
     * A plain Serializable holder whose public fields are written directly; nothing here bounds
     * countdown or checks the mobile number or check code.
     */
    public static class PhoneInfo implements Serializable {

        public String mobile;

        public String checkCode;

        public int countdown;
    }

}
