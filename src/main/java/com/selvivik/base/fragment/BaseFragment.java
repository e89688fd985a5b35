/*
 * Base fragment adding page tracking, toast messages and a floating button. onResume and onPause
 * share pageTracked and pageDesc to start and end a MobclickAgent page for PageDesc-annotated
 * subclasses. onAttach stores the activity and creates the handler that sendToHandler and the
 * float-button methods rely on, so it must run first.
 */
package com.selvivik.base.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.base.CompereBaseFragment;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.LogUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.widget.DragableButton;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends CompereBaseFragment {
	protected String tag = getClass().getSimpleName();
	protected boolean pageTracked = false;
    /**
     * Default name, replaced in onResume for annotated classes and read again in onPause.
     */
    protected String pageDesc = "BaseFragment";
	protected Activity activity;
	protected DragableButton floatButton;
	protected Handler handler;
	public boolean ready = false;

	public boolean isAppReady() {
		return Huimai365Application.loggedIn && Huimai365Application.currentUser != null;
	}

	@Override
	public void onResume() {
		super.onResume();
		Class<? extends BaseFragment> clazz = this.getClass();
		// Only subclasses annotated with PageDesc reach MobclickAgent; the name joins umengDesc with
		// getPageSuffix.
		if (clazz.isAnnotationPresent(PageDesc.class)) {
			pageTracked = true;
			PageDesc anno = clazz.getAnnotation(PageDesc.class);
            pageDesc = anno.umengDesc() + getPageSuffix();
			MobclickAgent.onPageStart(pageDesc);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Set in onResume, so MobclickAgent.onPageEnd only receives a pageDesc already passed to onPageStart.
		if (pageTracked) {
			MobclickAgent.onPageEnd(pageDesc);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		LogUtil.log(tag, "onAttach");
		super.onAttach(activity);
		this.activity = activity;
		// Created without a Looper argument, so messages are handled on the thread that called
		// onAttach.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				@SuppressWarnings("UnusedDeclaration") int self = message.what;
				// Null or empty-string payloads are dropped with no toast.
				if (message.obj == null || "".equals(message.obj)) {
					return;
				}
				// a purely numeric message is an error code, shown as a generic network hint
				if (isNumeric(message.obj.toString())) {
					showToast("\u7f51\u7edc\u4e0d\u592a\u987a\u7545");
				} else {
					showToast(String.valueOf(message.obj));
				}
			}
		};
	}

	/**
	 * Subclasses override this to append text to the page name built in onResume.
	 */
	protected String getPageSuffix() {
		return "";
	}

	/**
	 * Needs onAttach first, since handler is created there; the object becomes msg.obj and reaches
	 * handleMessage.
	 */
	protected void sendToHandler(Object object) {
		Message msg = handler.obtainMessage();
		msg.obj = object;
		handler.sendMessage(msg);
	}

	public void showToast(String msg) {
		ToastUtil.show(activity, msg);
	}

	@Override
	protected void onEventMainThread(MessageBean messageBean) {

	}

	/**
	 * Runs once while floatButton is null: wraps the button in a full-size LinearLayout added to
	 * the activity's content view, then hides it until snapFloatButton shows it.
	 */
	public void addFloatButton() {
		if (floatButton == null) {
			floatButton = new DragableButton(activity);
			ViewGroup contaner = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
			LinearLayout con = new LinearLayout(activity);
			con.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			contaner.addView(con);
			floatButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			floatButton.setLayoutParams(layoutParams);
			con.addView(floatButton);
			hideFloatButton();

		}
	}

	public void hideFloatButton() {
		if (floatButton != null) {
			floatButton.clearAnimation();
			floatButton.setVisibility(View.GONE);
		}
	}

	public void snapFloatButton() {
		if (floatButton != null) {
			floatButton.setVisibility(View.VISIBLE);
			int centerPoint = ScreenUtil.getScreenWidth(activity) / 2;
			int buttonPoint = ((ViewGroup.MarginLayoutParams) floatButton.getLayoutParams()).leftMargin + floatButton.getW() / 2;
			// Example: screen width 1080 gives centerPoint 540; leftMargin 500 and getW 100 give
			// buttonPoint 550, so isRight is true.
			boolean isRight = buttonPoint >= centerPoint;
			boolean right;
			// Recomputes the same comparison and negates it, so right is always the opposite of
			// isRight.
			right = !(((ViewGroup.MarginLayoutParams) floatButton.getLayoutParams()).leftMargin + floatButton.getW() / 2 >= ScreenUtil.getScreenWidth(activity) / 2);
			floatButton.moveToSide(isRight, right);

		}

	}

	/**
	 * True only when Integer.valueOf parses the text, so "42" passes but "3.5", words, or values
	 * past int range do not.
	 */
	private static boolean isNumeric(String str) {
		boolean yes = true;
		try {
			Integer.valueOf(str);
		} catch (Exception e) {
			yes = false;
		}
		return yes;
	}
}
