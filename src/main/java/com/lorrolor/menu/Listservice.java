/*
 * Lists the chat sessions of the user named by the intent's "userid" extra and opens Chat for a
 * tapped session. The session strings are fetched once from SdkManager and back both the adapter
 * and the click handler. The tapped position therefore maps straight to the "settingid" passed on,
 * together with the same user id.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrolor.sdk.SdkManager;
import com.selvivik.R;

import java.util.List;

/**
 * 在线客服的消息列表：用户（extra "userid"）开过的会话，点一项进入该会话的聊天页。
 */
public class Listservice extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lorrolor_listservice);
    findViewById(R.id.iv_chat_return).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    final String userId = getIntent().getStringExtra("userid");
    final List<String> sessions = SdkManager.getInstance().sessionsOf(userId);
    ListView listView = (ListView) findViewById(R.id.lv_chat_sessions);
    // With no sessions, the empty-hint view shows in place of the list.
    listView.setEmptyView(findViewById(R.id.tv_chat_empty));
    listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_old_text_row, sessions));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Listservice.this, Chat.class);
        // This is the same list the adapter shows, so position indexes the tapped row.
        intent.putExtra("settingid", sessions.get(position));
        intent.putExtra("userid", userId);
        startActivity(intent);
      }
    });
  }
}
