/*
 * Shows one customer-service chat session and pages older history into the top of a list. onCreate
 * reads the session keys from the intent into static fields, initialises the shared SdkManager
 * client, starts a background request for the session, and then loads the first history page. The
 * pull-to-refresh listener and loadMore share pageIndex. Each non-empty page is put in front of
 * messages and moves pageIndex to the next page, so repeated pulls walk further back. The keys,
 * client, list view and page counter are static, so opening another chat replaces them for the
 * whole class.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorrolor.sdk.SdkManager;
import com.lorrolor.view.MyListView;
import com.selvivik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服的聊天页：extra "settingid"（客服设置）与 "userid"（用户）确定一个会话，标题为 "group"。
 * 打开时初始化聊天客户端并在后台发起会话请求；下拉列表加载更早的一页聊天记录。
 */
public class Chat extends Activity {

  /**
   * Static so the anonymous listeners and the request thread can reach these values through the
   * class rather than the instance.
   */
  static SdkManager chatClient;
  static String requestKey;
  static String requestId;
  static MyListView listView;
  static int pageIndex = 1;

  private final List<String> messages = new ArrayList<String>();
  private ArrayAdapter<String> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lorrolor_chat);
    ((TextView) findViewById(R.id.tv_chat_title)).setText(getIntent().getStringExtra("group"));
    findViewById(R.id.iv_chat_return).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    requestKey = getIntent().getStringExtra("settingid");
    requestId = getIntent().getStringExtra("userid");
    chatClient = SdkManager.getInstance();
    // Reset here because the static counter would otherwise keep the page reached by an earlier
    // chat.
    pageIndex = 1;
    listView = (MyListView) findViewById(R.id.lv_chat_messages);
    adapter = new ArrayAdapter<String>(this, R.layout.item_old_text_row, messages);
    listView.setAdapter(adapter);

    // run() is called directly rather than on a thread, so init finishes on the UI thread before
    // the request thread below starts.
    new Runnable() {
      /**
       * Passes the application context rather than the activity to init.
       */
      public void run() {
        SdkManager.getInstance().init(Chat.this.getApplication());
      }
    }.run();
    new Thread() {
      /**
       * Issues the request off the UI thread.
       */
      public void run() {
        Chat.chatClient.request(Chat.requestKey, Chat.requestId, 0);
      }
    }.start();
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the list's own first-item index current, because pull-to-refresh only starts at
        // position 0.
        Chat.listView.setFirstItemIndex(firstVisibleItem);
      }

      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }
    });
    listView.setonRefreshListener(new MyListView.OnRefreshListener() {
      /**
       * Loads for the current Chat.pageIndex; the header shows refreshing until resetState is called.
       */
      public void onRefresh() {
        Chat.this.loadMore(Chat.pageIndex);
      }
    });
    // Loads page 1 at once; if rows come back, pageIndex becomes 2, so the first pull asks for
    // page 2.
    loadMore(pageIndex);
  }

  /** 加载第 page 页（更早的）聊天记录，放在列表前面 */
  void loadMore(int page) {
    List<String> older = chatClient.history(requestKey, requestId, page);
    // An empty page leaves pageIndex unchanged, so the next pull asks for the same page again.
    if (!older.isEmpty()) {
      // Inserting at index 0 keeps older rows above the shown ones; for example, page 2 rows go
      // before page 1 rows.
      messages.addAll(0, older);
      pageIndex = page + 1;
      adapter.notifyDataSetChanged();
    }
    // Called whether or not rows came back, so the refresh header leaves its refreshing state
    // after every load.
    listView.resetState();
  }
}
