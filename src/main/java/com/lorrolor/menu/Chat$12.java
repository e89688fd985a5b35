package com.lorrolor.menu;

import com.lorrolor.sdk.SdkManager;

class Chat$12
  implements Runnable
{
  final Chat chat;

  Chat$12(Chat paramChat)
  {
    this.chat = paramChat;
  }

  /**
   * Passes the application context rather than the activity to init.
   */
  public void run()
  {
    SdkManager.getInstance().init(this.chat.getApplication());
  }
}
