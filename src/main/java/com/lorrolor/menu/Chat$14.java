package com.lorrolor.menu;

import android.widget.AbsListView;

class Chat$14
  implements AbsListView.OnScrollListener
{
  Chat$14(Chat paramChat)
  {
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // Keeps the list's own first-item index current, because pull-to-refresh only starts at
    // position 0.
    Chat.listView.setFirstItemIndex(paramInt1);
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
