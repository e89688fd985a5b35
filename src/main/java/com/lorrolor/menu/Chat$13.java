package com.lorrolor.menu;

class Chat$13 extends Thread
{
  Chat$13(Chat paramChat)
  {
  }

  /**
   * Issues the request off the UI thread; the Chat argument is ignored.
   */
  public void run()
  {
    Chat.chatClient.request(Chat.requestKey, Chat.requestId, 0);
  }
}
