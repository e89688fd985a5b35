package com.lorrolor.menu;

import com.lorrolor.view.MyListView;

class Chat$15
  implements MyListView.OnRefreshListener
{
  final Chat chat;

  Chat$15(Chat paramChat)
  {
    this.chat = paramChat;
  }

  /**
   * Loads for the current Chat.pageIndex; the header shows refreshing until resetState is called.
   */
  public void onRefresh()
  {
    this.chat.loadMore(Chat.pageIndex);
  }
}
