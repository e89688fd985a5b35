/*
 * Gives older pages shared plumbing. Page statistics go through PlainBaseActivity on resume and
 * pause. Toasts can be raised from any thread through a main-looper handler. List scroll handling
 * pauses the image loader and toggles a back-to-top button. Every message and error method here
 * ends in a handler message whose what code picks the text, so background work can report without
 * touching views. setContentView keeps the content view in rootView for subclasses, and onDestroy
 * clears pending handler messages.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.ScrollRefreshHelper;
import com.selvivik.widget.dialog.DialogButtonListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 旧版页面的基类：页面统计（PageDesc）、主线程提示（handler）、后台线程里报告的错误、
 * 列表滚动时的回到顶部按钮与图片加载开关。
 */
public class BaseActivity extends FragmentActivity {

	protected String tag = getClass().getSimpleName();
	/** 页面的内容视图（setContentView 传入或加载的那个） */
	protected View rootView;
	/** 回到顶部按钮，由列表页创建 */
	protected ScrollRefreshHelper scrollRefreshHelper;
	/** 列表滚动时暂停、停下时恢复图片加载 */
	protected final ImageLoadState imageLoader = new ImageLoadState();

	/**
	 * 主线程提示：-1 网络错误，-2 服务器给的文字（没有时为系统错误），-3 系统错误，其余显示 obj 的文字。
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			String text;
			switch (msg.what) {
			case -1:
				text = "网络错误,请稍后重试";
				break;
			case -2:
				text = msg.obj != null ? String.valueOf(msg.obj).trim() : "系统错误,请稍后重试";
				break;
			case -3:
				text = "系统错误,请稍后重试";
				break;
			default:
				// Any other code shows obj only when it is a String. So showMessage(0) with no
				// object, or a non-string object, shows nothing.
				text = msg.obj instanceof String ? ((String) msg.obj).trim() : null;
				break;
			}
			// Skips empty text and pages that are finishing, so messages arriving while the page
			// closes raise no toast.
			if (!TextUtils.isEmpty(text) && !isFinishing()) {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** 列表滚动：滚动时收起回到顶部按钮并暂停图片加载，停下时按位置显示按钮、加载图片 */
	protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Read once per state change; at the top, the idle branch both resumes loading and
			// hides the button.
			boolean top = view.getFirstVisiblePosition() == 0;
			if (scrollState != SCROLL_STATE_IDLE) {
				// Any non-idle state, such as a touch scroll or a fling, pauses image loading and
				// hides the button.
				imageLoader.setLoadState(false, false);
				if (scrollRefreshHelper != null) {
					scrollRefreshHelper.hide(false, false);
				}
			} else {
				// On idle, loading resumes in every case: at the top setLoadState resumes it
				// first, and loadVisible runs either way.
				imageLoader.setLoadState(true, top);
				imageLoader.loadVisible();
				if (scrollRefreshHelper != null) {
					// At position 0 the back-to-top button is hidden; further down it is shown.
					if (top) {
						scrollRefreshHelper.hide(true, true);
					} else {
						scrollRefreshHelper.show();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Forwards to the overridable onScroll, so subclasses see positions without replacing
			// this listener and its image-loader handling.
			BaseActivity.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	};

	/** 列表滚动（scrollListener 转来），页面覆盖它以随滚动位置改变界面 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports only for page classes carrying PageDesc; see PlainBaseActivity.pageStart.
		PlainBaseActivity.pageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlainBaseActivity.pageEnd(this);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending message, so toasts queued by background work are
		// dropped once the page is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating here and routing through setContentView(View) means rootView is also set for
		// layout ids; with a null parent, the root's XML layout params are not applied.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		rootView = view;
		super.setContentView(view);
	}

	public boolean isLoggedIn() {
		// Needs both the flag and a current user; if either is missing, the user counts as logged
		// out.
		return Huimai365Application.loggedIn && Huimai365Application.currentUser != null;
	}

	/** 在主线程显示提示（可在后台线程调用） */
	public void showMessage(String message) {
		// what 0 falls to the default case, so a null or empty message shows nothing.
		handler.obtainMessage(0, message).sendToTarget();
	}

	/** 按代号显示提示：-1 网络错误，-3 系统错误 */
	public void showMessage(int code) {
		// Carries no object, so -2 sent this way shows the system-error text, and codes other than
		// -1, -2 or -3 show nothing.
		handler.sendEmptyMessage(code);
	}

	public void showToast(String message) {
		showMessage(message);
	}

	/** 请求出错（可在后台线程调用）：code 见 handler，message 为服务器的文字 */
	public void showError(int code, Object message) {
		// The code and object pass through unchanged, so -2 with server text shows that text
		// trimmed.
		handler.obtainMessage(code, message).sendToTarget();
	}

	public void handleError(int code, Object message) {
		showError(code, message);
	}

	public void handleRequestError(int code, Object message) {
		showError(code, message);
	}

	public void handleError(int code) {
		showError(code, null);
	}

	/** 服务器给的出错文字 */
	public void handleError(Object message) {
		showError(-2, message);
	}

	/** 无标题栏（在 setContentView 之前调用） */
	protected void initWindowStyle() {
		// requestWindowFeature fails once content has been set, hence the call must come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** 友盟事件统计，带一个属性 */
	public void recordEvent(String eventId, String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(this, eventId, map);
	}

	/**
	 * 两键确认框：左键只关闭对话框，右键关闭后交给 listener（onButtonClick）。
	 */
	public void showConfirmDialog(String message, String leftText, String rightText, final DialogButtonListener listener) {
		new AlertDialogs.DialogBuilder<Object>(this).setButtonListener(new DialogButtonListener() {
			@Override
			public void onClick(Dialog dialog, View view, boolean positive) {
				// Dismissed before any callback, so listener need not close it; only a positive
				// click reaches a non-null listener, and a null listener gives a dialog that just
				// closes.
				dialog.dismiss();
				if (positive && listener != null) {
					listener.onButtonClick(dialog, view);
				}
			}
		}).setMessage(message).setLeftText(leftText).setRightText(rightText).show();
	}

	/** 图片加载的开关：列表滚动时暂停，停下后恢复 */
	public static class ImageLoadState {
		/** canLoad 为 false 时暂停加载；loadNow 时立即恢复 */
		public void setLoadState(boolean canLoad, boolean loadNow) {
			// Each call checks isInited first, so scrolling before ImageLoader is configured
			// leaves it untouched.
			if (!canLoad) {
				if (ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().pause();
				}
			} else if (loadNow) {
				loadVisible();
			}
		}

		/** 恢复加载可见的图片 */
		public void loadVisible() {
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().resume();
			}
		}
	}
}
