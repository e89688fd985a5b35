/*
 * Shows the invite-friends page. It sizes the header and bottom area to the screen width, loads
 * the user's invite data and reward status, and offers a share menu for WeChat friends, WeChat
 * Moments, Sina Weibo, QQ, SMS, the clipboard and an in-person QR page. Each onResume starts
 * loadInviteInfo and loadUserInfo. The first fills shareTitle, shareText, shareUrl, shareImageUrl
 * and inviteEntity, which the share paths later read, and the second shows or hides the award
 * button. ShareSDK results arrive through the PlatformActionListener methods, and onComplete
 * forwards them to messageHandler, which shows the toasts and continues a first-time Sina share
 * after authorization.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.InviteForCouponEntity;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.JsonFieldUtil;
import com.selvivik.f.LogUtils;
import com.selvivik.f.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 邀请好友拿奖励
 */
@SuppressWarnings({"deprecation"})
@PageDesc(umengDesc = "user_center_invite_activity", baiduStatsDesc = "user_center_invite_activity")
public class UserCenterInviteActivity extends BaseActivity implements OnClickListener, PlatformActionListener {
    private ImageView topImageView; // 邀请好友界面顶部
    private LinearLayout bottomLayout; // 邀请好友界面底部
    private TextView titleView; // 顶部导航标题
    private ImageView returnButton; // 顶部导航返回按钮
    private TextView getAwardButton; // 右部按钮
    private Button inviteButton; // 马上邀请按钮
    private View shareMenuView; // 分享菜单条
    private TextView wechatFriendView; // 微信好友
    private TextView wechatMomentsView; // 微信朋友圈
    private TextView sinaView; // 新浪
    private TextView qqView; // QQ
    private TextView smsView; // 短信分享
    private TextView faceToFaceView; // 面对面分享
    private TextView copyView; // 复制链接
    private TextView cancelView; // 取消
    private BaseAsyncTask<Void, Void, UserAccountInfoBean> userInfoTask; // 加载用户信息的异步任务
    // Null until loadInviteInfo succeeds; the face-to-face case checks for null before reading it.
    InviteForCouponEntity inviteEntity; // 邀请码信息实体类
    // The three share strings start empty, so sharing before loadInviteInfo finishes sends an
    // empty title, text and URL. shareImageUrl stays null until then.
    String shareTitle = ""; // 邀请好友标题
    String shareText = ""; // 邀请的内容描述
    String shareUrl = ""; // 邀请连接
    String shareImageUrl; // 邀请连接的图片
    // Kept as a field, unlike the other platforms, because shareToSina runs again from
    // messageHandler after authorization and uses this same instance.
    private Platform sinaPlatform; // 分享的平台
    // Values of Message.what that onComplete sends and messageHandler switches on.
    private final int MSG_SINA_AUTHORIZED = 1; // 新浪授权
    private final int MSG_SINA_SHARED = 2; // 新浪分享
    private final int MSG_WECHAT_SHARED = 3; // 微信好友分享
    private final int MSG_MOMENTS_SHARED = 4; // 微信朋友圈分享
    private final int MSG_QQ_SHARED = 5; // QQ好友分享
    private final int MSG_ERROR = 6; // 分享错误
    private final int MSG_CANCEL = 7; // 取消分享
    private Activity activity; // 本身的activity对象
    // Set to true just before authorize(), so onComplete can tell the authorization callback from
    // the later share callback. onComplete resets it to false.
    private boolean isSinaFirstShare = false; // 是否是新浪第一次分享
    TextView cipherView; // 填写邀请码获取奖励
    private TextView checkMoreView; // 查看邀请详情
    TextView invitedCountView; // 已邀请的好友数量

    /**
     * 初始化视图
     */
    private void initViews() {
        activity = this;
        topImageView = (ImageView) findViewById(R.id.iv_invite_top);
        int phoneWidth = ScreenUtils2.getScreenWidth(this);
        // Keeps the header at a 720 by 478 ratio of the screen width. On a screen 1080 pixels wide
        // the height is 1080 / 720.0 * 478 = 717.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(phoneWidth, (int) (phoneWidth / 720.0 * 478));
        topImageView.setLayoutParams(topParams);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_invite_bottom);
        phoneWidth = ScreenUtils2.getScreenWidth(this);
        // Same scaling for the bottom area at 720 by 450, which gives 675 pixels high on a screen
        // 1080 pixels wide.
        topParams = new LinearLayout.LayoutParams(phoneWidth, (int) (phoneWidth / 720.0 * 450));
        bottomLayout.setLayoutParams(topParams);
        bottomLayout.setPadding(0, ScreenUtils2.dpToPx(this, 30), 0, 0);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("邀请好友拿奖励");// 设置标题
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this); // 返回按钮
        getAwardButton = (TextView) findViewById(R.id.tv_right_btn);
        getAwardButton.setTextColor(getResources().getColor(R.color._666666));
        getAwardButton.setText("领取奖励");
        getAwardButton.setOnClickListener(this);

        inviteButton = (Button) findViewById(R.id.bt_invite);
        inviteButton.setOnClickListener(this);
        shareMenuView = LayoutInflater.from(this).inflate(R.layout.user_center_invite_dialog, null);
        // The id 10089 is how the menu is shown later. onClick and onNewIntent pass the same
        // number to showPopupMenu, so the values must stay equal.
        shareMenuView.setId(10089);
        addPopupMenu(shareMenuView); // 添加分享菜单
        wechatFriendView = (TextView) shareMenuView.findViewById(R.id.tv_wx_friend);
        wechatFriendView.setOnClickListener(this);
        wechatMomentsView = (TextView) shareMenuView.findViewById(R.id.tv_wx_friend_circle);
        wechatMomentsView.setOnClickListener(this);
        sinaView = (TextView) shareMenuView.findViewById(R.id.tv_invite_sina);
        sinaView.setOnClickListener(this);
        qqView = (TextView) shareMenuView.findViewById(R.id.tv_invite_qq);
        qqView.setOnClickListener(this);
        smsView = (TextView) shareMenuView.findViewById(R.id.tv_invite_msg);
        smsView.setOnClickListener(this);
        faceToFaceView = (TextView) shareMenuView.findViewById(R.id.tv_invite_face_to_face);
        faceToFaceView.setOnClickListener(this);
        copyView = (TextView) shareMenuView.findViewById(R.id.tv_invite_copy);
        copyView.setOnClickListener(this);
        cancelView = (TextView) shareMenuView.findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        setViewsInitialized(true);

        cipherView = (TextView) findViewById(R.id.tv_cipher);
        checkMoreView = (TextView) findViewById(R.id.tv_invite_check_more);
        // ORs the underline flag into the existing paint flags, so the text is underlined without
        // dropping the other flags.
        checkMoreView.getPaint().setFlags(checkMoreView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        checkMoreView.setOnClickListener(this);
        invitedCountView = (TextView) findViewById(R.id.tv_alread_invite);
    }

    /**
     * @description 获取用户领取信息和用户信息
     */
    private void loadUserInfo() {
        showLoading();
        // userInfoTask继承了BaseAsyncTask,BaseAsyncTask继承了AsyncTask，而AsyncTask只能被只能被执行一次，否则会异常终止，所以需要每次都新创建一个
        if (null != userInfoTask) {
            // A task that is still pending or running makes this call return without starting
            // anything. A new task is built only when the old one has finished or none exists.
            switch (userInfoTask.getStatus()) {
                case RUNNING:
                case PENDING:
                    return;
                default:
                    break;
            }
        }
        userInfoTask = new BaseAsyncTask<Void, Void, UserAccountInfoBean>() {

            @Override
            protected UserAccountInfoBean doInBackground(Void... params) {
                return requestUserInfo(params);
            }

            protected UserAccountInfoBean requestUserInfo(Void... params) {
                UserAccountInfoBean info = null;
                // 如果用户为空，直接返回
                if (Huimai365Application.currentUser == null || Huimai365Application.currentUser.userName == null) {
                    return info;
                }
                String userName = Huimai365Application.currentUser.userName;
                String userId = Huimai365Application.currentUser.userId;

                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("userName", userName); // 用户名
                paramMap.put("userId", userId);

                // Sends the current user's name and id. A null reply skips all parsing and returns
                // null.
                String access = ApiClient.post("getNewUserBaseInfo", paramMap); // 获取用户基本信息

                if (access != null) {
                    LogUtils.info(UserAccountCenterActivity.class.getSimpleName(), access);
                    try {
                        // An error response shows its err_msg, or error code -3 when that is null,
                        // and ends the request with null.
                        if (JsonFieldUtil.isErrorResponse(access)) {
                            if (access != null) {
                                // 数据返回失败
                                JSONObject obj = NBSJSONObjectInstrumentation.init(access);
                                String errorMsg = obj.getString("err_msg");
                                if (errorMsg == null) {
                                    showErrorCode(-3);
                                } else {
                                    showErrorMessage(errorMsg);
                                }
                            }
                            return null;
                        }
                        // Only code "0" counts as success. Any other code shows error -3 and
                        // leaves info null.
                        String data = NBSJSONObjectInstrumentation.init(access).getString("code"); // 返回码
                        if ("0".equals(data)) {
                            // The info field holds a JSON string that is parsed a second time into
                            // UserAccountInfoBean.
                            info = JsonFieldUtil.fromJson(NBSJSONObjectInstrumentation.init(access).getString("info"), UserAccountInfoBean.class);

                        } else {
                            showErrorCode(-3);
                        }
                    } catch (JSONException e) {
                        // A JSON failure is only printed, and info, still null at that point, is
                        // returned.
                        e.printStackTrace();
                    }
                }
                return info;
            }

            protected void applyUserInfo(UserAccountInfoBean info) {
                hideLoading();
                if (null == info) {
                    return;
                } else {
                    // isGet 0 shows the 领取奖励 button and any positive value hides it. A negative
                    // value leaves the current visibility unchanged.
                    if (info.getIsGet() == 0) {
                        getAwardButton.setVisibility(View.VISIBLE);
                    } else if (info.getIsGet() > 0) {
                        getAwardButton.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            protected void onPostExecute(UserAccountInfoBean result) {
                // Runs on the main thread, so the visibility change to the button is made there.
                applyUserInfo(result);
            }
        }.start();
    }

    /**
     * @description 获取邀请信息
     */
    private void loadInviteInfo() {
        showLoading();
        // A fresh AsyncTask is created on every call, without the status check that loadUserInfo
        // makes.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Posts with a null parameter map. The reply string is parsed later, on the main
                // thread, in onPostExecute.
                return ApiClient.post("getInviteInfo", null);
            }

            @Override
            protected void onPostExecute(String result) {
                hideLoading();
                if (result != null) {
                    try {
                        if (JsonFieldUtil.isErrorResponse(result)) {
                            String errorMsg = NBSJSONObjectInstrumentation.init(result).getString("err_msg");
                            if (errorMsg == null) {
                                showErrorCode(-3);
                            } else {
                                showErrorMessage(errorMsg);
                            }
                            return;
                        }
                        String data = NBSJSONObjectInstrumentation.init(result).getString("code");
                        if ("0".equals(data)) {
                            // 返回成功内容，设置数据
                            String info = NBSJSONObjectInstrumentation.init(result).getString("info");
                            // The reply's info field is itself a JSON string, parsed again into
                            // its own object.
                            JSONObject jsonObject = new JSONObject(info);
                            // Keys are read in order, and getString throws on a missing key. A
                            // missing key therefore stops the reading there and keeps the values
                            // already assigned. For example, without "code_url" the share texts,
                            // code and friend count are set, but inviteEntity has no code_url.
                            shareTitle = jsonObject.getString("title"); // 标题
                            shareText = jsonObject.getString("description"); // 邀请的信息
                            shareUrl = jsonObject.getString("share_url");// 分享的链接地址
                            shareImageUrl = jsonObject.getString("image"); // 图片

                            // inviteEntity is replaced on each successful load, so the
                            // face-to-face page gets the code_url and userKey of the last
                            // successful load.
                            inviteEntity = new InviteForCouponEntity();
                            inviteEntity.setCode(jsonObject.getString("code")); // 获取到分享码
                            cipherView.setText(inviteEntity.getCode());
                            inviteEntity.setFriend_count(jsonObject.getString("friend_count")); // 邀请好友的人数
                            // For example, a friend_count of "3" displays 已邀请3位好友.
                            invitedCountView.setText("已邀请" + inviteEntity.getFriend_count() + "位好友");

                            inviteEntity.setCode_url(jsonObject.getString("code_url")); // 二维码路径
                            inviteEntity.setRule_url(jsonObject.getString("rule_url")); // 活动规则
                            inviteEntity.setUserKey(jsonObject.getString("userKey")); // 密钥

                        } else {
                            // 返回数据出现异常
                            showErrorCode(-3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * 获取要编辑短信的内容
     */
    private String buildShareText() {
        // Joins the title, description and URL with no separators, then adds a fixed suffix. For
        // example, title "A", text "B" and URL "u" give "ABu" followed by the suffix. SMS, Sina
        // and the clipboard all use this text.
        return shareTitle + shareText + shareUrl + " @示例商城";
    }

    /**
     * 发送短信
     */
    public void sendSms() {

        // An smsto: URI with no number opens the SMS app with the body filled in and leaves the
        // recipient for the user to choose.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", buildShareText());
        startActivity(intent);// 这里可以将短信内容和电话号码带入
    }

    /**
     * @description 分享到新浪微博
     */
    protected void shareToSina() {
        // Sina gets the combined buildShareText string plus the image URL, not separate title and
        // link fields. sinaPlatform must already have been set by the tv_invite_sina click.
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        shareParams.setText(buildShareText());
        shareParams.setImageUrl(shareImageUrl);
        sinaPlatform.share(shareParams);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only hides the loading indicator started by the share click.
        hideLoading();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        Intent intent;
        NBSEventTrace.onClickEvent(view);
        // Ids from the main layout and from the inflated share menu both arrive here, since
        // initViews registers this activity as every listener.
        switch (view.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.tv_right_btn:
                // 填写邀请码以获取优惠卷
                intent = new Intent(this, UserCenterInviteInputCipherGetAward.class);
                startActivity(intent);
                break;
            case R.id.bt_invite:
                showPopupMenu(10089); // "马上邀请"分享菜单条显示
                break;
            case R.id.tv_invite_check_more:
                intent = new Intent(activity, UserCenterInviteFriendsDetail.class);
                startActivity(intent);
                break;
            case R.id.tv_wx_friend: // 微信好友
                // 调用隐藏分享菜单方法，点击分享菜单项后菜单消失
                hidePopupMenu();
                showLoading();
                // ShareSDK is initialized again before the platform lookup in each share case.
                ShareSDK.initSDK(activity);
                Platform weChat = ShareSDK.getPlatform(this, Wechat.NAME);
                weChat.setPlatformActionListener(this);
                Wechat.ShareParams shareWechatParams = new Wechat.ShareParams();
                // WeChat friends get a webpage card with the title and text kept separate.
                shareWechatParams.setShareType(Platform.SHARE_WEBPAGE);
                shareWechatParams.setTitle(shareTitle);
                shareWechatParams.setText(shareText);
                shareWechatParams.setUrl(shareUrl);
                shareWechatParams.setImageUrl(shareImageUrl);
                weChat.share(shareWechatParams);
                break;
            case R.id.tv_wx_friend_circle: // 微信朋友圈
                hidePopupMenu();
                showLoading();
                ShareSDK.initSDK(activity);
                Platform weChatMoment = ShareSDK.getPlatform(activity, WechatMoments.NAME);
                weChatMoment.setPlatformActionListener(this);
                WechatMoments.ShareParams shareWechatMomentParams = new WechatMoments.ShareParams();
                shareWechatMomentParams.setText(shareText);
                // For Moments the title is the title and description joined, so "A" and "B" give
                // "AB".
                shareWechatMomentParams.setTitle(shareTitle + shareText);
                shareWechatMomentParams.setUrl(shareUrl);
                shareWechatMomentParams.setImageUrl(shareImageUrl);
                shareWechatMomentParams.setShareType(Platform.SHARE_WEBPAGE);
                weChatMoment.share(shareWechatMomentParams);
                break;
            case R.id.tv_invite_sina: // 新浪
                hidePopupMenu();
                showLoading();
                ShareSDK.initSDK(activity);
                sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                sinaPlatform.setPlatformActionListener(this);
                sinaPlatform.SSOSetting(true); // true 不使用SSO授权

                // 如果第一次加载该授权，则设置标记为true，在回调中调用分享
                if ("".equals(sinaPlatform.getDb().getToken())) {
                    isSinaFirstShare = true;
                    sinaPlatform.authorize();
                } else {
                    isSinaFirstShare = false;
                    shareToSina();
                }
                break;
            case R.id.tv_invite_qq: // QQ分享
                hidePopupMenu();
                showLoading();
                ShareSDK.initSDK(activity);
                Platform qqFriends = ShareSDK.getPlatform(this, QQ.NAME);
                qqFriends.setPlatformActionListener(this);
                QQ.ShareParams shareQQParams = new QQ.ShareParams();
                shareQQParams.setShareType(1);
                shareQQParams.setText(shareText);
                shareQQParams.setImageUrl(shareImageUrl);
                shareQQParams.setTitleUrl(shareUrl);
                shareQQParams.setTitle(shareTitle);
                qqFriends.share(shareQQParams);


                break;

            case R.id.tv_invite_face_to_face: // 当面邀请
                hidePopupMenu();
                intent = new Intent(this, UserCenterInviteFaceToFace.class);
                // Extras are added only when inviteEntity exists and both code_url and userKey are
                // non-empty. Otherwise the page opens without them.
                if (inviteEntity != null && !TextUtils.isEmpty(inviteEntity.getCode_url()) && !TextUtils.isEmpty(inviteEntity.getUserKey())) {
                    intent.putExtra("twoDimensionCode", inviteEntity.getCode_url());
                    intent.putExtra("user_key", inviteEntity.getUserKey());
                }
                startActivity(intent);
                break;
            case R.id.tv_invite_msg: // 短信
                hidePopupMenu();
                sendSms();
                break;
            case R.id.tv_invite_copy:/* 复制链接隐藏分享菜单方法，点击复制后菜单消失 */
                hidePopupMenu();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same text that the SMS body uses.
                cmb.setText(buildShareText());
                showToast("已复制到剪切板");
                break;
            case R.id.tv_cancle:
                hidePopupMenu();
                // 取消分享
                break;
            default:
                break;

        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Messages go to messageHandler, which is created with the activity on the main thread, so
        // the toasts and the follow-up Sina share run there.
        Message msg = new Message();
        if (SinaWeibo.NAME.equals(platform.getName())) {
            // A first Sina share passes through here twice. First, after authorize() with the flag
            // true, it sends MSG_SINA_AUTHORIZED and keeps the loading indicator. Then, after
            // shareToSina with the flag now false, it hides the loading indicator and sends
            // MSG_SINA_SHARED.
            if (isSinaFirstShare) { // 新浪第一次分享，此时是授权
                isSinaFirstShare = false; // 将其改为非第一次
                msg.what = MSG_SINA_AUTHORIZED;
            } else {
                hideLoading();
                msg.what = MSG_SINA_SHARED;
            }
        } else if (Wechat.NAME.equals(platform.getName())) {
            hideLoading();
            msg.what = MSG_WECHAT_SHARED;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            hideLoading();
            msg.what = MSG_MOMENTS_SHARED;
        } else if (QQ.NAME.equals(platform.getName())) {
            hideLoading();
            msg.what = MSG_QQ_SHARED;
        }
        // A platform other than these four leaves what at 0, which messageHandler's switch
        // ignores.
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView. initViews then looks up views
        // in that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_invite);
        initViews();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only hides the loading indicator; no toast is shown for a failed share.
        hideLoading();

    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SINA_AUTHORIZED:
                    showToast("新浪授权成功，正在帮您分享");
                    // Second step of a first-time Sina share, started here once authorization has
                    // completed.
                    shareToSina();
                    break;
                case MSG_SINA_SHARED:
                    showToast("新浪分享成功");
                    break;
                case MSG_WECHAT_SHARED:
                    showToast("微信好友分享成功");
                    break;
                case MSG_MOMENTS_SHARED:
                    showToast("微信朋友圈分享成功");
                    break;
                case MSG_QQ_SHARED:
                    showToast("QQ好友/群分享成功");
                    break;
                case MSG_CANCEL:
                    showToast("取消分享");
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String flag = intent.getStringExtra("from");
        // The 继续邀请 button in UserCenterInviteFriendsDetail sets this extra, so arriving through it
        // opens the share menu directly.
        if ("from_invite_friends_detail".equals(flag)) {
            showPopupMenu(10089); // "继续邀请"分享菜单条显示
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading indicator left from a share, then reloads both the invite data and the
        // reward status on every resume, so the code, friend count and award button are fetched
        // again.
        hideLoading();
        loadInviteInfo();
        loadUserInfo();
    }

}
