/*
 * Click listener that calls finish on the held Showcamera whenever its attached view is clicked.
 */
package com.lorrolor.menu;

import android.view.View;

class Showcamera$1
  implements View.OnClickListener
{
  final Showcamera showcamera;

  Showcamera$1(Showcamera paramShowcamera)
  {
    this.showcamera = paramShowcamera;
  }

  public void onClick(View paramView)
  {
    this.showcamera.finish();
  }
}
