/*
 * Lists the signed-in user's saved addresses and, in select mode, returns the chosen one to the
 * caller. onCreate reads the mode from the intent and binds views, then loadAddresses fetches the
 * list on a background task, parses it with Gson and hands it to an AddressAdapter; failures are
 * posted to the handler, which shows toasts on the main thread. Adding goes through
 * AddAddressActivity with request code 0x16, and results with code 0x17 replace an edited entry;
 * both update the adapter's list in place and remember the address as the selection. Leaving by
 * the return button or Back in select mode reports either that selection or that no address
 * exists.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.AddressAdapter;
import com.selvivik.activity.usercenter.AddAddressActivity;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.Logger;
import com.selvivik.util.StringUtil;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户地址管理界面
 * 
 */
@PageDesc(baiduStatsDesc = "地址管理界面", umengDesc = "address_manage_page")
public class AddressManagerActivity extends PlainBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

   /**
    * Intent extra keys shared with callers: the first is read here to choose the mode, the other
    * two are written into the result intent.
    */
   public static String ITEM_CLICKABLE_KEY = "itemClickable";// 列表是否可点击
   public static String SELECT_ADDRESS_KEY = "selectAddress";// 选中的地址
   public static String EMPTY_ADDRESS_KEY = "emptyAddress";// 是否有地址


   /**
    * Defaults to select mode when the intent lacks the extra; only in select mode do item clicks
    * and leaving the screen set a result.
    */
   private boolean selectMode = true;// 选择模式  true(选择) false(地址管理)
   private ListView addressListView;
   private ViewGroup addressContainer;// 地址容器
   private ViewGroup emptyHintView;// 空地址容器
   private AddressAdapter addressAdapter; 
   private LoadingDialog loadingDialog;
   /**
    * Reused across requests; putParam writes into it, so entries added earlier stay in later
    * requests unless overwritten.
    */
   private HashMap<String, String> requestParams = new HashMap<String, String>();
   private View addAddressButton;//添加地址按钮
   /**
    * Within this class it is set by the add and edit callbacks, not by item clicks, which return
    * their address directly.
    */
   private UserAddressBean selectedAddress;//选择的地址
   
   
   @SuppressLint("HandlerLeak")
   private Handler handler = new Handler() {
      public void handleMessage(Message msg) {
         // Codes come from sendHandlerMessage in the loader: -1 means no response, -2 a server
         // error whose text is in obj, -3 a system error; other codes show obj as a toast when it
         // is non-blank.
         switch (msg.what) {
            case -1:// 没有网络
               Toast.makeText(getApplicationContext(), "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
               break;
            case -3:// 系统错误
               Toast.makeText(getApplicationContext(), "系统错误,请稍后重试", Toast.LENGTH_SHORT).show();
            default:// 其他消息
               if (msg.obj != null) {
                  String error = (String) msg.obj;
                  if (!TextUtils.isEmpty(error.trim())) {
                     Toast.makeText(getApplicationContext(), error.trim(), Toast.LENGTH_SHORT).show();
                  }
               }
               break;
            case -2:// 服务器返回错误信息
               if (msg.obj != null) {
                  String error = (String) msg.obj;
                  if (!TextUtils.isEmpty(error.trim())) {
                     Toast.makeText(getApplicationContext(), error.trim(), Toast.LENGTH_SHORT).show();
                  }
               } else {
                  // A -2 message without text falls back to the generic system-error toast.
                  Toast.makeText(getApplicationContext(), "系统错误,请稍后重试", Toast.LENGTH_SHORT).show();
               }
               break;
         }
      }
   };

   
   private void readIntent() {
      if (this.getIntent() != null) {
         selectMode = this.getIntent().getBooleanExtra(AddressManagerActivity.ITEM_CLICKABLE_KEY, true);
      }
   }


   private void bindListeners() {
      addAddressButton.setOnClickListener(this);
      this.findViewById(R.id.iv_return).setOnClickListener(this);
      addressListView.setOnItemClickListener(this);
   }

   private void initViews() {
      addressListView = (ListView) this.findViewById(R.id.lv_user_address);
      addressContainer = (ViewGroup) this.findViewById(R.id.ll_show_address);
      emptyHintView = (ViewGroup) this.findViewById(R.id.rl_add_address_hint);
      addAddressButton = this.findViewById(R.id.add_address_id2);
      loadingDialog = new LoadingDialog(this);
      addHeaderView();// 添加头部视图
   }

   private void addHeaderView() {
      View headerView = View.inflate(this, R.layout.address_manager_head, null);
      headerView.findViewById(R.id.add_address_id).setOnClickListener(this);
      // Added as a non-selectable header with no data, so it occupies list position 0 and shifts
      // every address one position down.
      addressListView.addHeaderView(headerView,null,false);
   }

   private void loadAddresses() {
      loadingDialog.showLoading();
      // Both containers stay hidden until a response arrives; if the request fails they remain
      // hidden and only a toast explains why.
      emptyHintView.setVisibility(View.INVISIBLE);
      addressContainer.setVisibility(View.INVISIBLE);
      new BaseAsyncTask<Void, Void, List<UserAddressBean>>() {
         boolean noAddress;

         @SuppressWarnings("unchecked")
         @Override
         protected List<UserAddressBean> doInBackground(Void... arg0) {
            List<UserAddressBean> addresses = null;
            // Reads the user id from the application's current user, so a user must be signed in
            // before this screen loads.
            putParam("userId", Huimai365Application.currentUser.userId);
            String result = HttpUtil.request("getUserAddress", requestParams);
            if (null == result) {// 无网络
               sendHandlerMessage(-1, null);
            } else {
               Logger.info("AddressManagerActivity", result);
               // Checked in order: no response posts -1, an error flagged by JsonValueUtil posts
               // -2 with err_msg, and only code "0" with an info object is parsed; any other reply
               // returns null and shows nothing.
               if (JsonValueUtil.hasError(result)) {// 系统错误
                  String error = JsonValueUtil.getValue(result, "err_msg");
                  sendHandlerMessage(-2, error);
               } else {
                  if ("0".equals(JsonValueUtil.getValue(result, "code"))) {
                     String data = JsonValueUtil.getValue(result, "info");
                     if (null != data) {
                        String list = JsonValueUtil.getValue(data, "list");
                        Type type = new TypeToken<ArrayList<UserAddressBean>>() {
                        }.getType();
                        Gson gs = new Gson();
                        addresses = (List<UserAddressBean>) (!(gs instanceof Gson) ? gs.fromJson(list, type)
                              : NBSGsonInstrumentation.fromJson(gs, list, type));
                        // A parsed but empty list sets noAddress so the empty hint appears; a null
                        // parse result leaves both containers hidden.
                        if (addresses != null && addresses.size() == 0) {
                           noAddress = true;
                        }
                     }

                  }
               }
            }
            return addresses;
         };

         @Override
         protected void onPostExecute(List<UserAddressBean> result) {
            loadingDialog.hideLoading();
            if (result != null) {
               if (noAddress) {
                  emptyHintView.setVisibility(View.VISIBLE);
                  addressContainer.setVisibility(View.INVISIBLE);
               } else {
                  emptyHintView.setVisibility(View.INVISIBLE);
                  addressContainer.setVisibility(View.VISIBLE);
                  // A fresh adapter is built for every non-empty load and given the handler and
                  // both containers along with the list.
                  addressAdapter = new AddressAdapter(AddressManagerActivity.this, handler, addressContainer, emptyHintView);
                  addressAdapter.addressList = result;
                  addressListView.setAdapter(addressAdapter);
               }
            }
         }
      }.start();
   }


   public UserAddressBean getSelectedAddress() {
      return selectedAddress;
   }
   


   protected void sendHandlerMessage(int keyName, Object value) {
      // Called from the loader's background thread; the handler was created with the activity on
      // the main thread, so the toasts run there. obj stays null when value is null.
      Message msg = handler.obtainMessage();
      msg.what = keyName;
      if (null != value) {
         msg.obj = value;
      }
      handler.sendMessage(msg);
   }


   public void setSelectedAddress(UserAddressBean selectedAddress) {
      this.selectedAddress = selectedAddress;
   }
   

   protected void putParam(String key, String value) {
      // An empty key is logged at debug level and dropped instead of stored.
      if (!StringUtil.isEmpty(key)) {
         requestParams.put(key, value);
      } else {
         Logger.debug("map.put()", "key:" + key + " value:" + value);
      }
   }
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only the data intent is inspected; a returned ADD_ADDR address also becomes the current
      // selection.
      if (requestCode == 0X16) {// 添加地址回调
         if (data != null) {
            UserAddressBean address = (UserAddressBean) data.getSerializableExtra("ADD_ADDR");
            if (address != null) {
               setSelectedAddress(address);
               emptyHintView.setVisibility(View.INVISIBLE);
               addressContainer.setVisibility(View.VISIBLE);
               if (addressAdapter != null) {
                  if (addressAdapter.addressList != null) {
                     // New addresses go to the front, and setSelection(0) below scrolls back to
                     // the top, where the header sits at position 0.
                     addressAdapter.addressList.add(0, address);
                  } else {
                     List<UserAddressBean> temp = new ArrayList<UserAddressBean>();
                     temp.add(address);
                     addressAdapter.addressList = temp;
                  }
                  addressAdapter.notifyDataSetChanged();
               } else {
                  addressAdapter = new AddressAdapter(AddressManagerActivity.this, handler, addressContainer, emptyHintView);
                  List<UserAddressBean> temp = new ArrayList<UserAddressBean>();
                  temp.add(address);
                  addressAdapter.addressList = temp;
                  addressListView.setAdapter(addressAdapter);
               }
               addressListView.setSelection(0);
            }
         }
      } else if (requestCode == 0X17) {// 编辑地址回调
         if (data != null) {
            UserAddressBean address = (UserAddressBean) data.getSerializableExtra("EDIT_ADDR");
            if (address != null) {
               setSelectedAddress(address);
               if (addressAdapter != null && addressAdapter.addressList != null) {
                  int size = addressAdapter.addressList.size();
                  // Every entry whose addressId matches is replaced, not just the first; entries
                  // without a match are left as they were.
                  for (int i = 0; i < size; i++) {
                     UserAddressBean addr = addressAdapter.addressList.get(i);
                     if (addr.addressId.equals(address.addressId)) {
                        addressAdapter.addressList.set(i, address);
                     }
                  }
                  addressAdapter.notifyDataSetChanged();
               }
            }
         }
      }

   }


   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.iv_return:
            
            // With at least one address and a remembered selection, that selection is returned;
            // with addresses but no selection no result is set, so the caller gets the default;
            // with no adapter or an empty list EMPTY_ADDRESS_KEY is true. Code 0 equals
            // Activity.RESULT_CANCELED.
            if (selectMode) {
               Intent intent=new Intent();
               
               if (addressAdapter != null && addressAdapter.addressList != null && addressAdapter.addressList.size() >= 1) {
                  
                  if (getSelectedAddress() != null) {
                     intent.putExtra(EMPTY_ADDRESS_KEY, false);
                     intent.putExtra(SELECT_ADDRESS_KEY, getSelectedAddress());
                     this.setResult(0, intent);
                  }
               } else {
                  intent.putExtra(EMPTY_ADDRESS_KEY, true);
                  this.setResult(0, intent);
               }
            }
            finish();
            break;
         // Both add buttons, the one in the list header and the one found in the content layout,
         // start the add screen with request code 0x16.
         case R.id.add_address_id2:
         case R.id.add_address_id:
            Intent intent = new Intent();
            intent.setClass(this, AddAddressActivity.class);
            startActivityForResult(intent, 0X16);// 添加地址请求码
            break;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(R.layout.activity_address_manager);
      this.readIntent();
      this.initViews();
      this.bindListeners();
      this.loadAddresses();
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (selectMode) {
         // Subtracts one for the header row: tapping the first address reports position 1 and
         // reads index 0. The local variable shadows the field, so the selection field is left
         // unchanged.
         UserAddressBean selectedAddress = addressAdapter.addressList.get(position - 1);
         Intent data = new Intent();
         data.putExtra(SELECT_ADDRESS_KEY, selectedAddress);
         data.putExtra(EMPTY_ADDRESS_KEY, false);
         this.setResult(0, data);
         this.finish();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the first Back event is handled here; held-key repeats go straight to the default
      // handling. The result follows the same rules as the return button.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         if (selectMode) {
            Intent intent=new Intent();
            if (addressAdapter != null && addressAdapter.addressList != null && addressAdapter.addressList.size() >= 1) {
               
               if (getSelectedAddress() != null) {
                  intent.putExtra(SELECT_ADDRESS_KEY, getSelectedAddress());
                  intent.putExtra(EMPTY_ADDRESS_KEY, false);
                  this.setResult(0, intent);
               }
            } else {
               intent.putExtra(EMPTY_ADDRESS_KEY, true);
               this.setResult(0, intent);
            }
            finish();
         }
      }
      // The super call still runs after finish(), so the default Back handling applies in both
      // modes.
      return super.onKeyDown(keyCode, event);
   }

}
