/*
 * Click listener that calls finish on the held MyDialogImage whenever its attached view is
 * clicked.
 */
package com.lorrolor.menu;

import android.view.View;

class MyDialogImage$1
  implements View.OnClickListener
{
  final MyDialogImage dialogImage;

  MyDialogImage$1(MyDialogImage paramMyDialogImage)
  {
    this.dialogImage = paramMyDialogImage;
  }

  public void onClick(View paramView)
  {
    this.dialogImage.finish();
  }
}
