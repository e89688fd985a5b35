/*
 * Validates the leave-message form and, when it passes, posts the fields to the server's
 * leave-message query endpoint. Input is read from the activity's fields; the phone text is stored
 * back on the activity without trimming, while the other fields are trimmed. Checks run in order
 * and at most one branch fires per click. Only the final branch builds the request, shows a
 * progress toast and hands a LeaveMsgCallback to RequestManager.
 */
package com.mitenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.mitenia.d.ChatConnection;
import com.mitenia.g.LogUtil;
import com.mitenia.g.ServerConfig;
import com.mitenia.h.ChatSettings;
import com.mitenia.h.HttpRequest;
import com.mitenia.h.RequestManager;
import com.mitenia.xnlibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**留言页面——提交监听事件*/
class LeaveMsgSubmitListener implements View.OnClickListener{
  final LeaveMsgActivity activity;

  LeaveMsgSubmitListener(LeaveMsgActivity activity) {
		this.activity = activity;
	}
@Override
public void onClick(View v) {
	 NBSEventTrace.onClickEvent(v);

	String msgcontent = activity.contentInput.getText().toString().trim();
    // Phone is not trimmed, so surrounding spaces count toward the 11-character check below.
    activity.phone = activity.phoneInput.getText().toString();
    String email = activity.emailInput.getText().toString().trim();
    String name = activity.nameInput.getText().toString().trim();
  
    // A missing name or message content is caught here with one toast per missing field; for
    // example, if both are empty, two toasts show.
    if(name.length()==0 || msgcontent.length()==0){
    	if(msgcontent.length()==0){
    		Toast.makeText(activity.getApplicationContext(), "请输入留言内容",
    				Toast.LENGTH_SHORT).show();
    	}
    	if(name.length()==0){
    		Toast.makeText(activity.getApplicationContext(), "请输入昵称",
    				Toast.LENGTH_SHORT).show();
    	}
    }
   else if (TextUtils.isEmpty(msgcontent)) {
        Toast.makeText(activity.getApplicationContext(), R.string.xn_tt_leavemsgtip_content, Toast.LENGTH_SHORT).show();
    } else if (TextUtils.isEmpty(name)) {
        Toast.makeText(activity.getApplicationContext(), R.string.xn_tt_leavemsgtip_nikname, Toast.LENGTH_SHORT).show();
    } else if(TextUtils.isEmpty(email) && TextUtils.isEmpty(activity.phone)){
    	Toast.makeText(activity.getApplicationContext(), R.string.xn_tt_leavemsgtip_phoneormail, Toast.LENGTH_SHORT).show();
    }
    else if ((!TextUtils.isEmpty(activity.phone) && activity.phone.length() != 11) && TextUtils.isEmpty(email)) {
        Toast.makeText(activity.getApplicationContext(), R.string.xn_tt_leavemsgtip_truephone, Toast.LENGTH_SHORT).show();
    }
    else{
    	 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	    nameValuePairs.add(new BasicNameValuePair("msg_name", name));
    	    nameValuePairs.add(new BasicNameValuePair("msg_tel", activity.phone));
    	    nameValuePairs.add(new BasicNameValuePair("msg_email", email));
    	    nameValuePairs.add(new BasicNameValuePair("msg_content", msgcontent));
    	    nameValuePairs.add(new BasicNameValuePair("charset", "UTF-8"));
    	    // These fields are always sent as empty strings, as are ntkf_t2d_sid and source below.
    	    nameValuePairs.add(new BasicNameValuePair("parentpageurl", ""));
    	    nameValuePairs.add(new BasicNameValuePair("myuid",ChatConnection.session.getUserId()));
    	    nameValuePairs.add(new BasicNameValuePair("destuid",ChatSettings.destUid));
    	    nameValuePairs.add(new BasicNameValuePair("ntkf_t2d_sid", ""));
    	    nameValuePairs.add(new BasicNameValuePair("source", ""));

    	    // The toast shows before the server URL is checked, so it appears even when no request
    	    // is sent.
    	    Toast.makeText(activity.getApplicationContext(), "正在提交留言...", Toast.LENGTH_LONG).show();
    	    // url stays empty if ServerConfig.serverUrl is null, and in that case no request is
    	    // made.
    	    String url = "";
    	    LeaveMsgCallback callback =new LeaveMsgCallback(this);

    	    if (ServerConfig.serverUrl != null) {
    	      // the seller id is only appended when one is set
    	      if(!TextUtils.isEmpty(ChatConnection.session.getSellerId())){
    	        url =  ServerConfig.serverUrl+"queryservice.php?m=Index&a=queryService&t=leaveMsg&siteid="+
    	      ChatConnection.session.getSiteId()+"&sellerid="+ChatConnection.session.getSellerId();
    	        LogUtil.log("managerurl", url);
    	      }else{
    	        url =  ServerConfig.serverUrl+"queryservice.php?m=Index&a=queryService&t=leaveMsg&siteid="+
    	      ChatConnection.session.getSiteId();
    	        LogUtil.log("managerurl", url);
    	        LogUtil.log("url0", url);
    	      }

    	      LogUtil.log("url0", url);
    	      // The same callback is given to the HttpRequest and to sendRequest as its response
    	      // handler, alongside the form pairs.
    	      RequestManager.getInstance().sendRequest(new HttpRequest(callback), url,
    	          callback, nameValuePairs);
    	    }
    }
	
}
}
