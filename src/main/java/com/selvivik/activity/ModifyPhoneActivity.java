/*
 * Hosts the phone-change flow. It shows PhoneVerifyFragment in the front_menu container of a
 * shared fragment layout and keeps the intent's takeRedPackage flag in a public field. addFragment
 * places a fragment without a back-stack entry. replaceFragment swaps fragments and records the
 * change, so Back returns to the earlier fragment. The navigation bar's back button goes through
 * onBackPressed, so it follows the same back stack.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.selvivik.R;
import com.selvivik.e.PhoneVerifyFragment;
import com.selvivik.widget.NavigationLayout;

public class ModifyPhoneActivity extends ActivityStateHelper {
    private NavigationLayout navigationLayout;
    /**
     * Public so code holding this activity can read it; it is false when the intent lacks the
     * extra.
     */
    public boolean takeRedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_fragment_layout);
        takeRedPackage = getIntent().getBooleanExtra("takeRedPackage", false);
        navigationLayout = (NavigationLayout) findViewById(R.id.common_navigation_id);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

            @Override
            public void onSecondaryClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                ModifyPhoneActivity.this.onBackPressed();
            }
        });
        addFragment(new PhoneVerifyFragment());
    }

    /**
     * Adds without addToBackStack, so pressing Back from this first fragment leaves the activity.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.front_menu, fragment);
        fragmentTransaction.commit();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.front_menu, fragment);
        // Each replacement is recorded under the same name, so Back pops one fragment at a time.
        fragmentTransaction.addToBackStack("RegistActivity");
        fragmentTransaction.commit();
    }
}
