/*
 * Writes the user bean to file on a background thread through the static
 * UserLoginActivity.saveUserBeanToFile.
 */
package com.selvivik.usercenter.activity;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 登录成功后在后台保存用户信息（files/libdes.a），下次启动时由 Application 读回。
 */
class SaveUserInfoTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    SaveUserInfoTask(UserLoginActivity activity) {
        // Only the application context is kept, so the running task holds no reference to the
        // activity.
        this.context = activity.getApplicationContext();
    }

    void executeTask(Void... params) {
        execute(params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        UserLoginActivity.saveUserBeanToFile(context);
        return null;
    }
}
