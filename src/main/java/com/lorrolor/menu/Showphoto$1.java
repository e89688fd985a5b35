/*
 * Click listener that calls finish on the held Showphoto whenever its attached view is clicked.
 */
package com.lorrolor.menu;

import android.view.View;

class Showphoto$1
  implements View.OnClickListener
{
  final Showphoto showphoto;

  Showphoto$1(Showphoto paramShowphoto)
  {
    this.showphoto = paramShowphoto;
  }

  public void onClick(View paramView)
  {
    this.showphoto.finish();
  }
}
