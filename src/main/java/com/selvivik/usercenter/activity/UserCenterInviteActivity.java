/*
 * Runs the invite-friends screen: it shows the user's invite key and invite totals, and it offers
 * a share sheet that sends a server-supplied message to WeChat, WeChat Moments, Sina Weibo, QQ,
 * SMS, the clipboard or a face-to-face QR page. Each onResume starts two requests, coupon info and
 * user info. Their replies come back through onEventMainThread by request tag. The coupon reply
 * fills shareTitle, shareContent, shareUrl and iconUrl, and every share path reads them. ShareSDK
 * results come back through the PlatformActionListener callbacks and are forwarded to
 * messageHandler as MSG_* codes. For Sina Weibo, sinaAuthorizing records whether the pending
 * callback belongs to an authorization or to a share.
 */
package com.selvivik.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.bean.UserCouponBean;
import com.selvivik.compere.request.AwardRequest;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.StringUtil;
import com.selvivik.launch.application.Huimai365Application;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

@PageDesc(baiduStatsDesc = "user_center_invite_activity", umengDesc = "user_center_invite_activity")
public class UserCenterInviteActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener {

	private LinearLayout llBottom;
	private TextView titleView;
	private ImageView backButton;
	private TextView rightButton;
	private Button inviteButton;
	private View shareDialogView;
	private TextView wxFriendView;
	private TextView wxFriendCircleView;
	private TextView sinaView;
	private TextView qqView;
	private TextView msgView;
	private TextView faceToFaceView;
	private TextView copyView;
	private TextView cancelView;
	/**
	 * Null until the first successful coupon reply, and it keeps the last good value after a
	 * failed reply. The face-to-face page reads its QR link and user key from here.
	 */
	private UserCouponBean couponBean;

	// 请求服务端得到的配置内容
	private String shareTitle = "";
	private String shareContent = "";
	private String shareUrl = "";
	/**
	 * Stays null until a coupon reply arrives, unlike the three fields above, which start as "".
	 */
	private String iconUrl;

	/**
	 * Stored as a field because shareToSinaWeibo uses it. The Sina click must assign it before
	 * shareToSinaWeibo is called.
	 */
	private Platform sinaPlatform;

	/**
	 * Set in initViews and used as the Context for ShareSDK calls and intents inside the click
	 * handler.
	 */
	private Activity activity;

	private TextView cipherView, checkMoreView;
	private TextView alreadyInviteView;
	private ImageView ivTop;
	// 状态码
	// sina weibo 授权结果
	private final int MSG_SINA_AUTH = 1;
	// sina weibo 分享结果
	private final int MSG_SINA_SHARED = 2;
	// 微信好友
	private final int MSG_WECHAT = 3;
	// 微信朋友圈
	private final int MSG_WECHAT_MOMENTS = 4;
	// qq
	private final int MSG_QQ = 5;
	// 分享出错信息
	private final int MSG_ERROR = 6;
	@SuppressWarnings("unused")
	private final int MSG_UNUSED = 7;

	/**
	 * Set to true just before authorize(), so onComplete can report the callback as an
	 * authorization result (MSG_SINA_AUTH) instead of a share result. onComplete clears it again.
	 */
	private boolean sinaAuthorizing = false;

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new MessageHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_invite);
		initViews();
	}

	/**
	 * Looks up and wires every view, including the share sheet inflated from its own layout. The
	 * share sheet's clickable items all route to this activity's onClick.
	 */
	private void initViews() {
		activity = this;
		ivTop = (ImageView) findViewById(R.id.iv_invite_top);
		int width = NetworkUtils.getScreenWidth(this);
		// Scales the top image to screen width at a 720:478 ratio. For example, width 1080 gives
		// 1080 / 720 * 478 = 717 px high.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				(int) (width / 720.0 * 478.0));
		ivTop.setLayoutParams(lp);

		llBottom = (LinearLayout) findViewById(R.id.ll_invite_bottom);
		int width2 = NetworkUtils.getScreenWidth(this);
		// The bottom block uses the same width-based scale with a 450 base height. For example,
		// width 1080 gives 675 px, and its content starts 30 dp down.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width2,
				(int) (width / 720.0 * 450.0));
		llBottom.setLayoutParams(lp2);
		llBottom.setPadding(0, NetworkUtils.dip2px(this, 30.0F), 0, 0);
		// 顶部布局
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("邀请好友拿奖励");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		rightButton = (TextView) findViewById(R.id.tv_right_btn);
		rightButton.setTextColor(getResources().getColor(R.color._666666));
		rightButton.setText("领取奖励");
		rightButton.setOnClickListener(this);
		// 底部布局
		inviteButton = (Button) findViewById(R.id.bt_invite);
		inviteButton.setOnClickListener(this);

		// ----------分享页面----------
		shareDialogView = LayoutInflater.from(this).inflate(
				R.layout.user_center_invite_dialog, null);
		// 10089 是分享弹层的 id
		shareDialogView.setId(10089);
		hideBottomUIMenu(shareDialogView);

		wxFriendView = (TextView) shareDialogView
				.findViewById(R.id.tv_wx_friend);
		wxFriendView.setOnClickListener(this);

		wxFriendCircleView = (TextView) shareDialogView
				.findViewById(R.id.tv_wx_friend_circle);
		wxFriendCircleView.setOnClickListener(this);

		sinaView = (TextView) shareDialogView.findViewById(R.id.tv_invite_sina);
		sinaView.setOnClickListener(this);

		qqView = (TextView) shareDialogView.findViewById(R.id.tv_invite_qq);
		qqView.setOnClickListener(this);

		msgView = (TextView) shareDialogView.findViewById(R.id.tv_invite_msg);
		msgView.setOnClickListener(this);

		faceToFaceView = (TextView) shareDialogView
				.findViewById(R.id.tv_invite_face_to_face);
		faceToFaceView.setOnClickListener(this);

		copyView = (TextView) shareDialogView.findViewById(R.id.tv_invite_copy);
		copyView.setOnClickListener(this);

		cancelView = (TextView) shareDialogView.findViewById(R.id.tv_cancle);
		cancelView.setOnClickListener(this);
		// Registers the share sheet with the base activity. The bt_invite click and onNewIntent
		// later show it through the 10089 id set above.
		addShortCutDialog(true);
		cipherView = (TextView) findViewById(R.id.tv_cipher);
		checkMoreView = (TextView) findViewById(R.id.tv_invite_check_more);
		checkMoreView.getPaint().setFlags(checkMoreView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 给"查看更多"加下划线
		checkMoreView.setOnClickListener(this);
		alreadyInviteView = (TextView) findViewById(R.id.tv_alread_invite);
	}

	/**
	 * Asks the server for the user's basic info under the tag tag_user_getuserbasicinfo. It does
	 * nothing further when a request with that tag is already running or when there is no current
	 * user or user name. The reply decides whether the "claim reward" button is shown.
	 */
	private void loadUserInfo() {
		showLoading();
		UserCenterRequest userRequest = new UserCenterRequest();
		if (userRequest.isRunning("tag_user_getuserbasicinfo")
				|| Huimai365Application.currentUser == null
				|| Huimai365Application.currentUser.userName == null) {
			return;
		}
		String userName = Huimai365Application.currentUser.userName;
		String userId = Huimai365Application.currentUser.userId;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("userId", userId);
		userRequest.getUserBaseInfo(params,
				addRequestTag("tag_user_getuserbasicinfo"));
	}

	/**
	 * Requests the user's award and coupon data under tag_user_couponinfo. The reply supplies the
	 * share texts, the invite key and the invite totals.
	 */
	private void loadCouponInfo() {
		showLoading();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", Huimai365Application.currentUser.userId);
		AwardRequest request = new AwardRequest();
		request.getAwardInfo(params,
				addRequestTag("tag_user_couponinfo"));
	}

	private String buildShareText() {
		StringBuilder builder = new StringBuilder();
		builder.append(shareTitle).append(shareContent).append(shareUrl)
				.append(" @好物商城");
		return builder.toString();
	}

	public void sendSms() {
		// An "smsto:" URI with no number opens the messaging app with an empty recipient. The text
		// goes in the "sms_body" extra.
		Uri smsUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		sendIntent.putExtra("sms_body", buildShareText());
		startActivity(sendIntent);
	}

	protected void shareToSinaWeibo() {
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setText(buildShareText());
		sp.setImageUrl(iconUrl);
		// The result arrives through this activity's listener callbacks, because the Sina click
		// set the activity as listener before calling here.
		sinaPlatform.share(sp);
	}

	/**
	 * 分享取消
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		hideLoading();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Every share target closes the sheet first. The ShareSDK targets also show the loading
		// view, which the cancel and error callbacks hide again.
		switch (view.getId()) {
		case R.id.btn_more_return:// 返回按钮
			finish();
			break;
		case R.id.tv_right_btn:
			startActivity(new Intent(this, UserCenterInviteInputCipherGetAward.class));
			break;
		// 底部邀请按钮
		case R.id.bt_invite:
			showShortCutDialog(10089);
			break;
		case R.id.tv_invite_check_more:
			startActivity(new Intent(activity, UserCenterInviteFriendsDetail.class));
			break;

		// 微信分享
		case R.id.tv_wx_friend:
			hideShortCutDialog();
			showLoading();
			ShareSDK.initSDK(activity);

			Platform gdPlaform = ShareSDK.getPlatform(this, Wechat.NAME);
			gdPlaform.setPlatformActionListener(this);
			Wechat.ShareParams gdParams = new Wechat.ShareParams();
			gdParams.setShareType(4);
			gdParams.setTitle(shareTitle);
			gdParams.setText(shareContent);
			gdParams.setUrl(shareUrl);
			gdParams.setImageUrl(iconUrl);
			gdPlaform.share(gdParams);

			break;
		// 微信朋好友圈
		case R.id.tv_wx_friend_circle:
			hideShortCutDialog();
			showLoading();
			ShareSDK.initSDK(activity);

			Platform wxPlatform = ShareSDK
					.getPlatform(activity, WechatMoments.NAME);
			wxPlatform.setPlatformActionListener(this);
			WechatMoments.ShareParams wxParams = new WechatMoments.ShareParams();
			wxParams.setText(shareContent);
			wxParams.setTitle(shareTitle + shareContent);// 标题
			wxParams.setUrl(shareUrl);// 链接
			if (!TextUtils.isEmpty(iconUrl)) {
				wxParams.setImageUrl(iconUrl);
			}
			wxParams.setShareType(4);
			wxPlatform.share(wxParams);
			break;
		// 新浪
		case R.id.tv_invite_sina:
			hideShortCutDialog();
			showLoading();

			ShareSDK.initSDK(activity);
			// Re-fetched on each click, so sinaPlatform always refers to the current ShareSDK
			// instance.
			sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			sinaPlatform.setPlatformActionListener(this);
			// 点击客户端分享键：若已经授权,分享;
			// 若未授权,则先授权再分享;
			// 第二次使用时不需授权，直接分享
			sinaPlatform.SSOSetting(true);
			// An empty stored token means no authorization yet. In that case the flag is raised
			// and authorize() runs; a stored token goes straight to sharing.
			if ("".equals(sinaPlatform.getDb().getToken())) {
				sinaAuthorizing = true;
				sinaPlatform.authorize();
			} else {
				sinaAuthorizing = false;
				shareToSinaWeibo();
			}
			break;
		case R.id.tv_invite_qq:
			hideShortCutDialog();
			showLoading();
			ShareSDK.initSDK(activity);

			Platform qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
			qqPlatform.setPlatformActionListener(this);
			QQ.ShareParams qqParams = new QQ.ShareParams();
			qqParams.setShareType(1);
			qqParams.setText(shareContent);
			qqParams.setImageUrl(iconUrl);
			qqParams.setTitleUrl(shareUrl);
			qqParams.setTitle(shareTitle);
			qqPlatform.share(qqParams);

			break;
		case R.id.tv_invite_msg:
			hideShortCutDialog();
			sendSms();
			break;

		case R.id.tv_invite_face_to_face:
			hideShortCutDialog();
			Intent intent = new Intent(this, UserCenterInviteFaceToFace.class);
			// Extras are added only when both the QR link and the user key are non-empty.
			// Otherwise the face-to-face page opens without them and keeps its layout defaults.
			if (couponBean != null
					&& !TextUtils.isEmpty(couponBean.getCode_url())
					&& !TextUtils.isEmpty(couponBean.getUserKey())) {
				intent.putExtra("twoDimensionCode", couponBean.getCode_url());
				intent.putExtra("user_key", couponBean.getUserKey());
			}
			startActivity(intent);
			break;
		case R.id.tv_invite_copy:
			hideShortCutDialog();
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(buildShareText());
			showToast("已复制到剪切板");
			break;
		case R.id.tv_cancle:
			hideShortCutDialog();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 分享成功
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// Maps the reporting platform to a message code and hands it to messageHandler instead of
		// acting here. A Sina callback counts as an authorization result only while
		// sinaAuthorizing is set.
		Message msg = new Message();
		if (SinaWeibo.NAME.equals(platform.getName())) {
			if (sinaAuthorizing) {
				sinaAuthorizing = false;
				msg.what = MSG_SINA_AUTH;
			} else {
				msg.what = MSG_SINA_SHARED;
			}
		} else if (Wechat.NAME.equals(platform.getName())) {
			msg.what = MSG_WECHAT;
		} else if (WechatMoments.NAME.equals(platform.getName())) {
			msg.what = MSG_WECHAT_MOMENTS;
		} else if (QQ.NAME.equals(platform.getName())) {
			msg.what = MSG_QQ;
		}
		messageHandler.sendMessage(msg);

	}

	/**
	 * 分享出错
	 */
	@Override
	public void onError(Platform platform, int action, Throwable error) {
		// Hides loading through the base handler, then sends MSG_ERROR. The message carries the
		// "install WeChat" text only for the two WeChat platforms; for other platforms msg.obj
		// stays null.
		handler.post(new HideLoadingTask(this));
		Message msg = new Message();
		msg.what = MSG_ERROR;
		if (Wechat.NAME.equals(platform.getName())
				|| WechatMoments.NAME.equals(platform.getName())) {
			msg.obj = getString(R.string.share_failed_install_wx);
		}
		messageHandler.sendMessage(msg);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onEventMainThread(MessageBean eventMainThreadObj) {
		super.onEventMainThread(eventMainThreadObj);
		// Both replies are told apart by the request tag they were started with, and each one
		// hides the loading view whether it succeeded or failed.
		if (eventMainThreadObj.getTag().equals(
				"tag_user_getuserbasicinfo")) {
			UserAccountInfoBean userAccountInfoBean = null;
			if (MessageBean.RequestStatus.REQUEST_OK == eventMainThreadObj
					.getStatus()) {
				userAccountInfoBean = (UserAccountInfoBean) eventMainThreadObj
						.getObj();
			} else {
				if (!TextUtils.isEmpty(eventMainThreadObj.getErrorMsg())) {
					showMessage(eventMainThreadObj.getErrorMsg());
				} else {
					showMessage("网络不太顺畅");
				}
			}
			hideLoading();
			if (userAccountInfoBean != null) {
				// An isGet of 0 shows the reward button and any positive value hides it. A
				// negative value leaves its visibility unchanged.
				if (userAccountInfoBean.getIsGet() == 0) {
					rightButton.setVisibility(View.VISIBLE);
				} else if (userAccountInfoBean.getIsGet() > 0) {
					rightButton.setVisibility(View.GONE);
				}
			}
		}
		if (eventMainThreadObj.getTag().equals("tag_user_couponinfo")) {
			if (MessageBean.RequestStatus.REQUEST_OK == eventMainThreadObj
					.getStatus()) {
				// After a failed reply couponBean still holds the previous bean, so the block
				// below re-applies the old values.
				couponBean = (UserCouponBean) eventMainThreadObj.getObj();
			} else {
				if (!TextUtils.isEmpty(eventMainThreadObj.getErrorMsg())) {
					showMessage(eventMainThreadObj.getErrorMsg());
				} else {
					showMessage("网络不太顺畅");
				}
			}
			hideLoading();
			// Empty server fields fall back to "", except shareUrl, which falls back to a fixed
			// default link so that shared messages always carry a URL.
			if (couponBean != null) {
				shareContent = couponBean.getShareContent();
				if (StringUtil.isEmpty(shareContent)) {
					shareContent = "";
				}

				shareUrl = couponBean.getShareUrl();
				if (StringUtil.isEmpty(shareUrl)) {
					shareUrl = "http://app.store.example/?ch=yq";
				}

				iconUrl = couponBean.getIconUrl();
				if (StringUtil.isEmpty(iconUrl)) {
					iconUrl = "";
				}
				shareTitle = couponBean.getShareTitle();
				if (StringUtil.isEmpty(shareTitle)) {
					shareTitle = "";
				}

				cipherView
						.setText(getString(R.string.invite_tip_2) + " "
								+ couponBean.getUserKey());

				alreadyInviteView
						.setText(Html
								.fromHtml("你已邀请  <font size='28px'>"
										+ couponBean.getCounts()
										+ "</font>"
										+ "  位好友<br />累计获得  <font size='28px'>"
										+ couponBean.getCoupons()
										+ "</font>"
										+ "  元优惠券！"));

			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Android delivers this only when an existing instance is reused. The friends detail page
		// sends "from_invite_friends_detail" so that the share sheet opens right away.
		if ("from_invite_friends_detail".equals(intent.getStringExtra("from"))) {
			// 显示邀请好友 分享页面
			showShortCutDialog(10089);
		}
	}

	@Override
	protected void onResume() {
		// Both requests run again each time the screen returns to the front, for example after the
		// reward page, so the reward button and totals reflect the latest server data.
		super.onResume();
		hideLoading();
		loadCouponInfo();
		loadUserInfo();
	}

}
