/*
 * Runs the invite-friends-for-coupons page. loadInviteData ends the header refresh, and when an
 * InviteForCouponEntity is held in entity, renderData fills the poster, the reward texts, the
 * user's key and the share fields. Clicking a share row builds platform-specific ShareSDK
 * parameters from those fields, shows the loading dialog and registers this activity as the
 * PlatformActionListener. The onComplete, onError and onCancel callbacks hide the dialog and post
 * a code to messageHandler, which shows the toast and, for Sina, chains authorisation into the
 * actual share. Every click except the reward-detail link needs entity to be set first.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.InviteForCouponEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ImageLoader;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.PullToRefreshView;
import com.selvivik.widget.dialog.BaseDialog;
import com.selvivik.widget.dialog.DialogClickListener;

import java.util.HashMap;

/**
 * 邀请好友得优惠券
 */
@PageDesc(baiduStatsDesc = "邀请好友赚优惠券", umengDesc = "invite_friend_give_coupon_page")
public class InviteForCouponActivity extends BaseActivity implements View.OnClickListener,
    PlatformActionListener {

  /**
   * Holds this activity; messageHandler uses it to build toasts.
   */
  private Context context;
  private NavigationLayout navigationLayout;
  private TableRow sinaRow;
  private TableRow smsRow;
  private TableRow wechatRow;
  private TableRow qqRow;
  private TableRow wechatGroupRow;
  private TableRow faceRow;
  private TextView awardDetailView;
  private TextView copyTextView;
  private TextView timeView;
  private TextView awardView;
  private TextView numAndMoneyView;
  private TextView step2View;
  private ImageView posterView;
  private TextView userKeyView;

  private String userKey;
  PullToRefreshView refreshView;
  LoadingDialog loadingDialog;
  /**
   * Source of every rendered value and share field; onClick refuses most actions while it is null.
   */
  InviteForCouponEntity entity;

  /**
   * Share fields set by renderData, each reset to an empty string when NetworkUtil.isEmpty flags
   * it.
   */
  private String shareTitle;
  private String shareContent;
  private String shareUrl;
  private String iconUrl;

  /**
   * Message codes the share callbacks send to messageHandler; 0 has no case, so a message left at
   * 0 shows nothing.
   */
  final private int msgSinaAuthOk = 1;
  final private int msgSinaShareOk = 2;
  final private int msgWechatOk = 3;
  final private int msgWechatMomentsOk = 4;
  final private int msgQqOk = 5;
  final private int msgError = 6;
  final private int msgCancel = 7;

  /**
   * Reward for the invited friend, copied from entity by renderData and shown in the step-two
   * text.
   */
  private int friendAward = 0;
  /**
   * Kept as a field because shareToSina runs later from messageHandler, after authorisation
   * completes.
   */
  private Platform sinaPlatform;
  /**
   * True between sinaPlatform.authorize() and its onComplete, so onComplete can tell an
   * authorisation result from a share result.
   */
  private boolean awaitingAuthorize = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.invite_for_coupon_activity);
    context = this;

    // initViews must come before bindListeners and loadInviteData, which use the views and
    // loadingDialog it creates; bindListeners starts the header refresh that loadInviteData later
    // finishes.
    initViews();
    bindListeners();
    loadInviteData();
  }

  /**
   * Created with the no-argument constructor while the activity is built, so it runs on that
   * thread's looper; the share callbacks post here so that toasts and the follow-up Sina share
   * happen on that thread, whichever thread calls them.
   */
  private Handler messageHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Second half of the Sina flow: once authorisation succeeds the share itself starts, and
        // the loading dialog shown at confirm time stays up until that share's onComplete.
        case msgSinaAuthOk:
          Toast.makeText(context, "新浪授权成功,正在帮您分享", Toast.LENGTH_SHORT).show();
          shareToSina();
          break;
        case msgSinaShareOk:
          Toast.makeText(context, "新浪分享成功", Toast.LENGTH_SHORT).show();
          break;
        case msgWechatOk:
          Toast.makeText(context, "微信好友分享成功", Toast.LENGTH_SHORT).show();
          break;
        case msgWechatMomentsOk:
          Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
          break;
        case msgQqOk:
          Toast.makeText(context, "QQ好友/群分享成功", Toast.LENGTH_SHORT).show();
          break;
        case msgError:
          // Wechat and WechatMoments failures carry a specific string in obj from onError; other
          // platforms leave obj null and get the generic share_failed text.
          if (msg.obj != null) {
            Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(context, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
          }
          break;
        case msgCancel:
          Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
          break;
      }

    }

  };

  private void loadInviteData() {

    new AsyncTask<Void, Void, Void>() {

      @Override
      protected void onPreExecute() {
        loadingDialog.showLoading();
        super.onPreExecute();
      }

      @Override
      protected Void doInBackground(Void... params) {
        return null;
      }

      // On every run this hides the dialog and ends the header refresh, but renders only when
      // entity is non-null.
      @Override
      protected void onPostExecute(Void result) {
        loadingDialog.hideLoading();
        refreshView.finishHeaderRefresh();
        if (entity != null) {
          renderData();
        }
      }

    }.execute();
  }

  private void bindListeners() {
    wechatGroupRow.setOnClickListener(this);
    faceRow.setOnClickListener(this);
    sinaRow.setOnClickListener(this);
    qqRow.setOnClickListener(this);
    smsRow.setOnClickListener(this);
    wechatRow.setOnClickListener(this);
    // 返回按钮绑定监听
    navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

      @Override
      public void onLeftClick(View view) {
        finish();
      }
    });

    copyTextView.setOnClickListener(this);
    awardDetailView.setOnClickListener(this);
    // Shows the refresh header at once; the loadInviteData call that follows in onCreate ends it
    // in onPostExecute.
    refreshView.startHeaderRefresh();
    refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

      @Override
      public void onHeaderRefresh(PullToRefreshView view) {
        loadInviteData();
      }
    });
    // Pulling up just closes the footer again; nothing more is loaded.
    refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

      @Override
      public void onFooterRefresh(PullToRefreshView view) {
        refreshView.finishFooterRefresh();
      }
    });

  }

  private void initViews() {
    // 导航栏的实例化
    navigationLayout = (NavigationLayout) findViewById(R.id.navigate_invite);
    wechatGroupRow = (TableRow) findViewById(R.id.tr_invite_by_wechat_group);
    wechatRow = (TableRow) findViewById(R.id.tr_invite_by_wechat);
    qqRow = (TableRow) findViewById(R.id.tr_invite_by_qq);
    sinaRow = (TableRow) findViewById(R.id.tr_invite_by_sina);
    smsRow = (TableRow) findViewById(R.id.tr_invite_by_sms);
    faceRow = (TableRow) findViewById(R.id.tr_invite_by_face);
    timeView = (TextView) findViewById(R.id.tv_invite_time);
    awardView = (TextView) findViewById(R.id.tv_invite_friend_award);
    step2View = (TextView) findViewById(R.id.tv_invite_step2);
    numAndMoneyView = (TextView) findViewById(R.id.tv_invite_num_and_money);
    posterView = (ImageView) findViewById(R.id.iv_invite_for_coupon_activity);
    awardDetailView = (TextView) findViewById(R.id.award_detail_id);
    copyTextView = (TextView) findViewById(R.id.copy_text_id);
    // ORs the underline flag into the existing paint flags, so the copy link is drawn underlined
    // without dropping its other flags.
    copyTextView.getPaint().setFlags(copyTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    userKeyView = (TextView) findViewById(R.id.tv_my_key_id);
    refreshView = (PullToRefreshView) findViewById(R.id.refresh_listview_id);

    loadingDialog = new LoadingDialog(this);
  }

  /**
   * 构建模板
   */
  private String buildShareText() {
    // Concatenates title, content and URL with no separator, so title "A", content "B" and URL "C"
    // give "ABC". The result is used for the SMS body, the Sina text and the Sina confirm dialog.
    StringBuilder sb = new StringBuilder();
    sb.append(shareTitle);
    sb.append(shareContent);
    sb.append(shareUrl);
    sb.append("");
    return sb.toString();
  }

  /**
   * Writes to views, so it must run on the UI thread; it dereferences entity without a check,
   * relying on loadInviteData to call it only when entity is non-null.
   */
  public void renderData() {

    ViewGroup.LayoutParams lp = posterView.getLayoutParams();
    lp.width = Huimai365Application.mobileInfo.width;
    // Keeps the poster's 720:280 aspect at full screen width: a width of 1080 gives 1080 / 720 ×
    // 280 = 420 pixels of height.
    lp.height = (int) (lp.width / 720D * 280D);
    posterView.setLayoutParams(lp);

    // A null image URL becomes an empty string; the white colour resource is the placeholder.
    ImageLoader.load(posterView, entity.getImg_url() == null ? "" : entity.getImg_url(),
        R.color._ffffff);

    int own_award = entity.getOwn_award();
    int counts = entity.getCounts();
    int coupons = entity.getCoupons();
    String activeTime = entity.getActiveTime() == null ? "" : entity.getActiveTime();
    friendAward = entity.getFriend_award();

    // Html.fromHtml turns the red font tags into coloured spans, so the reward amounts stand out
    // in the text.
    awardView.setText(Html.fromHtml("每邀请一位好友输入您的暗号，可获<font color='red'>"
        + own_award + ""));
    timeView.setText("" + activeTime);
    numAndMoneyView.setText(Html.fromHtml("已邀请到<font color='red'>"
        + counts + "</font>位好友，获得总计<font color='red'>" + coupons
        + ""));

    step2View
        .setText(Html
            .fromHtml("请朋友登录易选商城客户端，在“我的易选商城-领取新人红包”输入您的暗号，您的朋友可获得<font color='red'>"
                + friendAward + "元</font>优惠券奖励。每邀请一位好友输入暗号，您可获得<font color='red'>"
                + own_award + ""));

    // The key is shown as received; onClick also reads it from entity for the face-to-face page.
    userKey = entity.getUserKey();
    userKeyView.setText(userKey);

    // Each share field that NetworkUtil.isEmpty flags becomes an empty string before
    // buildShareText and the share params use it.
    shareContent = entity.getShareContent();
    if (NetworkUtil.isEmpty(shareContent)) {
      shareContent = "";
    }
    shareUrl = entity.getShareUrl();
    if (NetworkUtil.isEmpty(shareUrl)) {
      shareUrl = "";
    }
    iconUrl = entity.getIconUrl();
    if (NetworkUtil.isEmpty(iconUrl)) {
      iconUrl = "";
    }
    shareTitle = entity.getShareTitle();
    if (NetworkUtil.isEmpty(shareTitle)) {
      shareTitle = "";
    }

  }

  /**
   * Shares the built text, with the icon as its image, through sinaPlatform, which the Sina click
   * branch must already have set; the outcome comes back through onComplete or onError.
   */
  protected void shareToSina() {
    SinaWeibo.ShareParams sp_sina = new SinaWeibo.ShareParams();
    sp_sina.setText(buildShareText());
    sp_sina.setImageUrl(iconUrl);
    sinaPlatform.share(sp_sina);
  }

  public void sendSms() {
    // smsto: with no number opens the messaging app without a recipient, and the sms_body extra
    // prefills the text.
    Uri smsToUri = Uri.parse("smsto:");
    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
    mIntent.putExtra("sms_body", buildShareText());
    startActivity(mIntent);
  }

  @Override
  public void onCancel(Platform platform, int action) {
    // Cancelling on any platform hides the dialog and posts msgCancel.
    loadingDialog.hideLoading();
    Message msg = new Message();
    msg.what = msgCancel;
    messageHandler.sendMessage(msg);
  }

  @Override
  public void onClick(View view) {
    // 跳转到查看奖励页面
    if (view.getId() == R.id.award_detail_id) {
      Intent intent = new Intent(this, AwardDetailActivity.class);
      startActivity(intent);
      return;
    } else if (entity == null) {
      showToast("");
      return;
    }
    switch (view.getId()) {
    // 微信群分享
      case R.id.tr_invite_by_wechat_group:
        // Each platform branch initialises ShareSDK before getPlatform, so any row can be the
        // first one tapped.
        ShareSDK.initSDK(context);
        Platform wm = ShareSDK.getPlatform(context, WechatMoments.NAME);
        wm.setPlatformActionListener(this); // 设置分享事件回调
        if (loadingDialog != null) {
          loadingDialog.showLoading();
        }

        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setText(shareContent);
        // For the moments timeline the content is folded into the title as well, and the text is
        // also set to the content.
        sp.setTitle(shareTitle + shareContent);
        sp.setUrl(shareUrl);
        sp.setImageUrl(iconUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        wm.share(sp);// 执行图文分享
        break;
      // 微信好友分享
      case R.id.tr_invite_by_wechat:
        ShareSDK.initSDK(this);
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        if (loadingDialog != null) {
          loadingDialog.showLoading();
        }
        Wechat.ShareParams spw = new Wechat.ShareParams();
        spw.setShareType(Platform.SHARE_WEBPAGE);
        spw.setTitle(shareTitle);
        spw.setText(shareContent);
        spw.setUrl(shareUrl);
        spw.setImageUrl(iconUrl);
        wechat.share(spw);// 执行图文分享
        break;

      // QQ分享
      case R.id.tr_invite_by_qq:
        ShareSDK.initSDK(this);
        Platform qqFriend = ShareSDK.getPlatform(this, QQ.NAME);
        qqFriend.setPlatformActionListener(this); // 设置分享事件回调
        if (loadingDialog != null) {
          loadingDialog.showLoading();
        }
        QQ.ShareParams qSp = new QQ.ShareParams();
        // QQ uses a text share, with the link carried by titleUrl instead of setUrl.
        qSp.setShareType(Platform.SHARE_TEXT);
        qSp.setText(shareContent);
        qSp.setImageUrl(iconUrl);
        qSp.setTitleUrl(shareUrl);
        qSp.setTitle(shareTitle);
        qqFriend.share(qSp);// 执行分享
        break;

      // 新浪微博分享
      case R.id.tr_invite_by_sina:
        ShareSDK.initSDK(this);
        sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        sinaPlatform.setPlatformActionListener(this); // 设置分享事件回调
        // Sharing to Sina first asks for confirmation in a dialog that previews buildShareText;
        // only the confirm button starts sign-in or sharing.
        new BaseDialog<String>(this).setClickListener(new DialogClickListener() {

          @Override
          public void onCancelClick(Dialog dialog, View v) {
            dialog.cancel();
          }

          @Override
          public void onConfirmClick(Dialog dialog, View v) {
            {
              if (loadingDialog != null) {
                loadingDialog.showLoading();
              }
              sinaPlatform.SSOSetting(true);
              // Only an empty stored token starts authorisation. That path sets awaitingAuthorize,
              // so onComplete routes to msgSinaAuthOk and the handler then calls shareToSina; any
              // other token value shares at once.
              if ("".equals(sinaPlatform.getDb().getToken())) {
                awaitingAuthorize = true;
                sinaPlatform.authorize();
              } else {
                awaitingAuthorize = false;
                shareToSina();
              }
              dialog.cancel();
            }

          }
        }).setContent(buildShareText()).setLeftText("").setRightText("").setMode(3).build()
            .showDialog();
        break;
      // Sms分享
      case R.id.tr_invite_by_sms:
        sendSms();
        break;
      // 当面分享
      case R.id.tr_invite_by_face:
        Intent iFace = new Intent(this, InviteFriendByFaceActivity.class);
        // Both extras are added only when the QR code URL and the key are both non-empty;
        // otherwise InviteFriendByFaceActivity shows its bundled QR image and leaves the key text
        // as laid out.
        if (!TextUtils.isEmpty(entity.getCode_url()) && !TextUtils.isEmpty(entity.getUserKey())) {
          iFace.putExtra("twoDimensionCode", entity.getCode_url());
          iFace.putExtra("USER_KEY", entity.getUserKey());
        }
        startActivity(iFace);
        break;
      // 复制分享内容
      case R.id.copy_text_id:
        ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Only the share content is copied, without the title or URL.
        cbm.setText(shareContent); // 复制到剪贴板
        showToast("已复制到剪切板");
        break;

      default:
        break;
    }
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
    Message msg = new Message();
    // Platforms are told apart by name. For Sina, the dialog stays up after authorisation because
    // the share follows. A platform matching no branch leaves msg.what at 0, which messageHandler
    // ignores.
    if (SinaWeibo.NAME.equals(platform.getName())) {
      if (awaitingAuthorize) {
        awaitingAuthorize = false;
        msg.what = msgSinaAuthOk;
      } else {
        loadingDialog.hideLoading();
        msg.what = msgSinaShareOk;
      }
    } else if (Wechat.NAME.equals(platform.getName())) {
      loadingDialog.hideLoading();
      msg.what = msgWechatOk;
    } else if (WechatMoments.NAME.equals(platform.getName())) {
      loadingDialog.hideLoading();
      msg.what = msgWechatMomentsOk;
    } else if (QQ.NAME.equals(platform.getName())) {
      loadingDialog.hideLoading();
      msg.what = msgQqOk;
    }
    messageHandler.sendMessage(msg);
  }

  @Override
  public void onError(Platform platform, int action, Throwable t) {
    loadingDialog.hideLoading();
    Message msg = new Message();
    msg.what = msgError;
    // Only the two WeChat platforms get the install hint as the message text.
    if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
      msg.obj = getString(R.string.share_failed_install_wx);
    }
    messageHandler.sendMessage(msg);
  }

  @Override
  protected void onPause() {
    // Hiding the dialog in both onPause and onResume means it is never left showing after the user
    // leaves for a share app and returns.
    if (loadingDialog != null) {
      loadingDialog.hideLoading();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (loadingDialog != null) {
      loadingDialog.hideLoading();
    }
  }
}
