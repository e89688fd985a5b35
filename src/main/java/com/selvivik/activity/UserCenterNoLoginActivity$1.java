/*
 * Handles the navigation bar of UserCenterNoLoginActivity: the left button closes that activity
 * and the right one opens MoreActivity.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.view.View;

import com.selvivik.widget.NavigationLayout;

class UserCenterNoLoginActivity$1
        extends NavigationLayout.OnNavigationClickListener
{
    /**
     * Activity passed in at construction; both handlers act on it.
     */
    final UserCenterNoLoginActivity this$0;

    UserCenterNoLoginActivity$1(UserCenterNoLoginActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onLeftClick(View view)
    {
        this$0.finish();
    }

    @Override
    public void onRightClick(View view)
    {
        Intent intent = new Intent(this$0, MoreActivity.class);
        this$0.startActivity(intent);
    }
}
