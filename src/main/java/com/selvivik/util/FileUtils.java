/*
 * Runs the startup storage check on the app's files directory and reports the outcome through
 * abstract hooks. An unwritable directory calls onCheckFailed and shows a dialog that cannot be
 * dismissed; Retry calls onCheckRetry and runs the whole check again, and Exit calls onExit. A
 * writable directory always ends in onCheckPassed, preceded by onCheckWarning when free space is
 * low. The hooks therefore fire in a fixed order and can repeat across retries.
 */
package com.selvivik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

/**
 * 启动检查：应用的文件目录必须可写。剩余空间不足 10MB 时先提示（onCheckWarning）再继续；
 * 不可写时提示重试或退出。
 */
public abstract class FileUtils {
    /**
     * Ten mebibytes, which is 10,485,760 bytes.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;
    protected final Activity activity;

    public FileUtils(Activity activity) {
        this.activity = activity;
    }

    public void startCheck() {
        onCheckStart();
        File dir = activity.getFilesDir();
        // A null directory is treated the same as one that cannot be written.
        if (dir == null || !dir.canWrite()) {
            onCheckFailed();
            // Because the dialog cannot be cancelled, the user must pick Retry or Exit.
            new AlertDialog.Builder(activity).setMessage("存储空间不可用，无法启动").setCancelable(false)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onCheckRetry();
                            // A retry starts again from onCheckStart, so that hook runs once per
                            // attempt.
                            startCheck();
                        }
                    }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onExit();
                        }
                    }).show();
            // Returning here keeps onCheckPassed from firing after a failure.
            return;
        }
        // Low space only warns: with 5 MB free, onCheckWarning runs and the check still passes.
        if (dir.getUsableSpace() < MIN_FREE_BYTES) {
            onCheckWarning();
        }
        onCheckPassed();
    }

    protected abstract void onCheckStart();

    protected abstract void onCheckPassed();

    protected abstract void onCheckWarning();

    protected abstract void onCheckFailed();

    protected abstract void onCheckRetry();

    protected abstract void onExit();
}
