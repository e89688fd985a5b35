/*
 * The negative button dismisses the dialog and then finishes the comment page, leaving the entry
 * behind. The positive button only dismisses, so the page and its text stay as they were.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 评价未完成时返回的确认："不保存"离开本页，"保存"留下继续编辑。
 */
class DeleteDialogListener extends DialogButtonListener {
    private final UserOrderCommentGoodsActivity activity;

    DeleteDialogListener(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
