/*
 * Drives a chat input bar that switches between text entry, an emoji panel, a function panel and a
 * hold-to-talk record button. onFinishInflate takes the emoji pages from FaceManager, builds one
 * function group of three items and binds the child views. Each tap on the face or plus button
 * rebuilds pageViews with a blank page before and after the grids, rebuilds one dot per page, then
 * attaches a pager listener that bounces off those blank pages, so currentPage (pager position
 * minus one) indexes the adapter and item lists. onClick first reads static network and session
 * state; when chatting is not possible it shows an error toast or a leave-message dialog instead
 * of switching panels.
 */
package com.mitenia.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.mitenia.adapter.EmojiGridAdapter;
import com.mitenia.adapter.FaceGridAdapter;
import com.mitenia.adapter.FunctionGridAdapter;
import com.mitenia.adapter.FunctionPagerAdapter;
import com.mitenia.activity.ChatActivity;
import com.mitenia.activity.LeaveMsgActivity;
import com.mitenia.bean.Emoji;
import com.mitenia.bean.FaceItem;
import com.mitenia.bean.TextMessage;
import com.mitenia.connection.ChatConnection;
import com.mitenia.util.FaceManager;
import com.mitenia.util.LogUtil;
import com.mitenia.state.ChatSettings;
import com.mitenia.state.NetworkState;
import com.mitenia.state.SessionState;
import com.mitenia.xnlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情界面所在Layout
 * 
 */
public class FaceRelativeLayout extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/** 表情选择监听器 */
	private FaceSelectedListener faceSelectedListener;
	/**
	 * Shared by both panels; its adapter and page listener are replaced on every face or plus tap.
	 */
	private ViewPager viewPager;
	/**
	 * Position 0 and the last position hold blank padding views, and grids sit at positions 1 to
	 * n, so grid i is at pager position i + 1.
	 */
	private ArrayList<View> pageViews;
	private LinearLayout dotsLayout;
	/**
	 * Parallel to pageViews: one dot per page, at the same index.
	 */
	private ArrayList<ImageView> dotImages;
	/**
	 * One list per emoji grid, in page order; assigned once in onFinishInflate from FaceManager.
	 */
	private List<List<Emoji>> faceGroups;
	/** 表情布局 */
	private View faceLayout;
	/** 发送按钮 */
	private Button sendButton;
	/** 文本输入框 */
	private EditText inputEditText;
	/** 表情GridView的Adapter */
	private List<EmojiGridAdapter> emojiAdapters;
	/**
	 * Set by every constructor; used to create pages and dots, show toasts and start the
	 * leave-message activity.
	 */
	private Context context;
	 ImageButton faceButton, plusButton;
	 ImageView finishButton, backButton;
	private Button recordButton;
	private ImageButton voiceButton;

	/**
	 * Groups of function items, one per function grid; onFinishInflate fills exactly one group of
	 * three items.
	 */
	List<List<FaceItem>> faceItemGroups = null;
	private List<FaceGridAdapter> faceAdapters=null;
	/**
	 * Index into emojiAdapters and faceItemGroups, kept equal to the selected pager position minus
	 * one.
	 */
	private int currentPage = 0;
	/**
	 * Receives taps on function items; while it is null those taps do nothing.
	 */
	FunctionClickListener functionListener = null;

	public interface FunctionClickListener {
		public void onFunctionClick(FaceItem faceItem);
	}

	/**
	 * Instantiates a new face relative layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Instantiates a new face relative layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Instantiates a new face relative layout.
	 * 
	 * @param context
	 *            the context
	 */
	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化视图
	 *
	 */
	private void initViews() {
		// Must run after inflation, because every lookup here reads a child from the inflated
		// layout; onClick in this class handles the voice, input, face, plus and send taps
		// registered below.
		finishButton = (ImageView) findViewById(R.id.sdk_chat_finsh);
		backButton = (ImageView) findViewById(R.id.sdt_chat_back);
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		inputEditText = (EditText) findViewById(R.id.et_sendmessage);
		recordButton = (Button) findViewById(R.id.btn_record);
		voiceButton = (ImageButton) findViewById(R.id.btn_voice);
		voiceButton.setOnClickListener(this);
		dotsLayout = (LinearLayout) findViewById(R.id.iv_image);
		inputEditText.setOnClickListener(this);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		faceButton.setOnClickListener(this);
		faceLayout = findViewById(R.id.ll_facechoose);
		plusButton = (ImageButton) findViewById(R.id.btn_plus);
		plusButton.setOnClickListener(this);
		// 输入框输入内容监听
		inputEditText.addTextChangedListener(textWatcher);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		
		 // 编辑框获取焦点时隐藏表情布局
		inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus closes the panel; losing focus leaves it unchanged.
				if (hasFocus) {
					faceLayout.setVisibility(View.GONE);
				}
			}
		});
	}
	

	/**
	 * 装填功能Pager
	 */
	private void setupFunctionPager() {
		// pageViews and dotImages must already be rebuilt, since both the adapter and the listener
		// read them.
		viewPager.setAdapter(new FunctionPagerAdapter(pageViews));
		// Opens on the first real grid rather than padding page 0; currentPage = 0 matches that
		// position.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int arg0) {
				// Example: position 1 gives currentPage 0, the first grid and its adapter.
				currentPage = arg0 - 1;
				highlightDot(arg0);
				// Landing on a padding page moves the pager back one page. Example: with 3 groups
				// there are 5 pages; selecting 4 moves to 3, and selecting 0 moves to 1. The
				// matching dot is hidden and given the normal or highlighted drawable.
				if ((arg0 == dotImages.size() - 1) || (arg0 == 0)) {
					if (arg0 == 0) {
						viewPager.setCurrentItem(arg0 + 1); // 第二屏
						dotImages.get(1).setVisibility(View.GONE);
						dotImages.get(1).setBackgroundResource(R.drawable.d1);
					} else {
						viewPager.setCurrentItem(arg0 - 1);// 倒数第二屏
						dotImages.get(arg0 - 1).setVisibility(View.GONE);
						dotImages.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
					}
				}
			}

			@Override
			public void onPageScrolled(final int arg0, final float arg1,
					final int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(final int arg0) {
			}
		});
	}

	/**
	 * 装填表情Pager
	 */
	private void setupFacePager() {
		// Same layout and bounce logic as setupFunctionPager, with FunctionGridAdapter serving as
		// the pager's adapter over the emoji pages.
		viewPager.setAdapter(new FunctionGridAdapter(pageViews));
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int arg0) {
				currentPage = arg0 - 1;
				highlightDot(arg0);
				if ((arg0 == dotImages.size() - 1) || (arg0 == 0)) {
					if (arg0 == 0) {
						viewPager.setCurrentItem(arg0 + 1); // 第二屏
						dotImages.get(1).setVisibility(View.GONE);
						dotImages.get(1).setBackgroundResource(R.drawable.d1);
					} else {
						viewPager.setCurrentItem(arg0 - 1);// 倒数第二屏
						dotImages.get(arg0 - 1).setVisibility(View.GONE);
						dotImages.get(arg0 - 1).setBackgroundResource(
								R.drawable.d2);
					}
				}
			}

			@Override
			public void onPageScrolled(final int arg0, final float arg1,
					final int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(final int arg0) {
			}
		});
	}

	/**
	 * 高亮小点
	 * 
	 * @param selectedItems
	 *            当前页
	 */
	public void highlightDot(final int selectedItems) {
		// Starts at 1, so dot 0 keeps its drawable; only backgrounds change, never visibility.
		for (int i = 1; i < dotImages.size(); i++) {
			if (selectedItems == i) {
				dotImages.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				dotImages.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * 隐藏表情Layout
	 * 
	 * @return true, if the layout was visible and has been hidden
	 */
	public boolean hideFaceLayout() {

		// Returns false without changing anything when the panel is GONE or INVISIBLE.
		boolean b = false;
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			b = true;
		}

		return b;
	}

	/**
	 * 构建表情pages
	 */
	public void buildEmojiPages() {
		// Replaces pageViews on every call; emojiAdapters is rebuilt in the same order as
		// faceGroups, so emojiAdapters.get(currentPage) is the adapter of the grid at position
		// currentPage + 1. With no groups, only the two padding pages remain.
		pageViews = new ArrayList<View>();
		View nullView1 = new View(context);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		this.emojiAdapters = new ArrayList<EmojiGridAdapter>();
		for (int i = 0; i < faceGroups.size(); i++) {
			GridView gridView = new GridView(context);
			EmojiGridAdapter adapter = new EmojiGridAdapter(context,
					faceGroups.get(i));
			gridView.setAdapter(adapter);
			emojiAdapters.add(adapter);
			// Emoji taps go to this class's onItemClick, which looks up the adapter by
			// currentPage.
			gridView.setOnItemClickListener(this);
			gridView.requestFocus();
			// Seven emoji per row, with columns stretched to fill the width.
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(2);
			gridView.setVerticalSpacing(2);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(0, 10, 10, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			pageViews.add(gridView);
		}

		// Trailing padding page, the target that the pager listener bounces back from.
		View nullView2 = new View(context);
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}

	public void buildDots() {
		// Must follow a page build, since it makes one dot per entry of pageViews; it clears old
		// dots first so repeated taps do not pile them up.
		dotImages = new ArrayList<ImageView>();
		dotsLayout.removeAllViews();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView face_dots_iv = new ImageView(context);
			face_dots_iv.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			// These values are pixels: 8×8 dots with 10 px on each side.
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.width = 8;
			params.height = 8;
			dotsLayout.addView(face_dots_iv, params);

			// 设置首尾屏的小点不显示
			if (i == 0 || i == pageViews.size() - 1) {
				face_dots_iv.setVisibility(View.GONE);
			}
			// 第二个小点也不显示
			if (i == 1) {
				face_dots_iv.setVisibility(View.GONE);
			}

			dotImages.add(face_dots_iv);
		}
	}

	/**
	 * 构建功能Pages
	 */
	public void buildFunctionPages() {
		// Mirrors buildEmojiPages for faceItemGroups, but uses 3 columns, a light grey background
		// and itemClickListener, and keeps faceAdapters parallel to the groups.
		pageViews = new ArrayList<View>();
		View nullview1 = new View(context);
		// 设置透明背景
		nullview1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullview1);

		faceAdapters = new ArrayList<FaceGridAdapter>();
		for (int i = 0; i < faceItemGroups.size(); i++) {
			GridView gridView = new GridView(this.context);
			FaceGridAdapter adapter = new FaceGridAdapter(this.context,
					faceItemGroups.get(i));
			gridView.setAdapter(adapter);
			gridView.requestFocus();
			faceAdapters.add(adapter);
			gridView.setOnItemClickListener(itemClickListener);
			gridView.setNumColumns(3);
			gridView.setHorizontalSpacing(2);
			gridView.setVerticalSpacing(2);
			gridView.setBackgroundColor(Color.rgb(220, 220, 220));
			gridView.setCacheColorHint(0);
			gridView.setPadding(1, 0, 1, 1);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.TOP);
			pageViews.add(gridView);
		}

		View nullview2 = new View(context);
		// Trailing padding page; unlike the leading one, it gets no background color.
		pageViews.add(nullview2);
	}

	/**
	 * Resolves the tapped item as faceItemGroups[currentPage][position]; with the single group of
	 * three, currentPage is 0 and position is 0 to 2.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			FaceItem faceItem = faceItemGroups.get(currentPage).get(arg2);
			if (functionListener != null) {
				functionListener.onFunctionClick(faceItem);
			}
		}
	};
	/**
	 * faceState becomes 1 once the emoji panel opens, and plusState becomes 1 once the function
	 * panel opens; opening one panel while the other is open clears the other flag. voiceState
	 * toggles between the record button (1) and text input (0).
	 */
	int faceState=0, plusState=0,voiceState=0;

	@Override
	public void onClick(View v)
	{
		// Reports the tap to the event-trace agent before any handling.
		NBSEventTrace.onClickEvent(v);
		//底部控件点击事件
				//网络状态
				int networkCode = NetworkState.getNetworkType(context);
				// The session is closed only when every check passes: network type nonzero, status
				// neither 1 nor 2, session not closed, params valid, chatState 0 or 1, a
				// connection present and the session active. If any check fails, the session is
				// left alone.
				LogUtil.log("客服状态","LoginT2D.status：" + ChatSettings.status);
				//满足条件时关闭当前会话
				if (networkCode == 0 || ChatSettings.status==1 || ChatSettings.status==2
								|| ChatActivity.sessionClosed
								|| !ChatConnection.paramsValid
								|| !(SessionState.getInstance().chatState == 0 || SessionState.getInstance().chatState == 1)
								|| ChatConnection.connection == null
								|| !SessionState.getInstance()
										.sessionActive) {

				} else {
					//关闭会话
					ChatActivity.closeSession(true, 0);
					// Clears the four session flags after closing, so later taps see an idle
					// session.
					SessionState.getInstance().queued = false;
					SessionState.getInstance().requested = false;
					SessionState.getInstance().invited = false;
					SessionState.getInstance().chatting = false;
				}
				// k is true only with a nonzero network type, status 1 or 2 and chatting set; only
				// then are panels switched.
				boolean k = false;
				//点击事件主要被用于网络状态正常时
				if (networkCode != 0) {
					if (ChatSettings.status==1 || ChatSettings.status==2) {
						k = SessionState.getInstance().chatting;
					}
				}
				if (!k) {
					// Invalid params or a chatState other than 0 or 1 give a toast; otherwise a
					// dialog offers to leave a message.
					if (!ChatConnection.paramsValid || !(SessionState.getInstance().chatState == 0 || SessionState.getInstance().chatState == 1))
					{
						Toast.makeText(getContext(), R.string.xn_toast_paramserror,
								Toast.LENGTH_SHORT).show();
					} else {
						final LinearLayout layout = (LinearLayout) LayoutInflater
								.from(getContext()).inflate(R.layout.xn_dialog_leavemsg,
										null);
						// Non-cancelable, so only its two buttons close it; the custom layout is
						// set after show(), because AlertDialog builds its own content while
						// showing.
						final Dialog dialog = new AlertDialog.Builder(getContext()).create();
						dialog.setCancelable(false);
						dialog.show();
						dialog.getWindow().setContentView(layout);
						final Button positiveButton = (Button) layout
								.findViewById(R.id.positiveButton);
						final Button negativeButton = (Button) layout
								.findViewById(R.id.negativeButton);
						positiveButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSEventTrace.onClickEvent(v);
								// Opens the leave-message screen, then closes the dialog.
								Intent intent = new Intent(context,
										LeaveMsgActivity.class);
								context.startActivity(intent);
								dialog.dismiss();
							}
						});
						negativeButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSEventTrace.onClickEvent(v);
								dialog.dismiss();
								// The session is ended on the connection and then closed locally,
								// with the same flag reset as above, only if a connection exists
								// and the session is active.
								if (ChatConnection.connection != null
										&& SessionState.getInstance().sessionActive) {
									ChatConnection.connection.endSession(ChatConnection.connection.getSessionId());
									//关闭会话
										ChatActivity.closeSession(true, 0);
										SessionState.getInstance().queued = false;
										SessionState.getInstance().requested = false;
										SessionState.getInstance().invited = false;
										SessionState.getInstance().chatting = false;
								}
							}
						});
					}
				}else {
					// Every handled tap in chatting mode resets the record button's label and
					// background first.
					recordButton.setText("按住说话");
					recordButton.setBackgroundResource(R.drawable.record1);
					if (v.getId() == R.id.btn_face)
					//如果是表情按钮
					{
						//收起键盘
						ChatActivity.inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
						//聊天记录跳转到最后一条
						ChatActivity.chatListView.setSelection(ChatActivity.chatListView.getCount() - 1);
						// Order matters: pages, then dots, then the pager, because each step reads
						// what the previous one built. This rebuilds everything on every face tap.
						buildEmojiPages();
						buildDots();
						setupFacePager();

						 faceLayout.findViewById(R.id.btn_face);
						// When the function panel was open (plusState 1), the panel is refilled
						// with emoji and stays visible. Otherwise a repeated face tap toggles the
						// panel: a visible panel is hidden and the keyboard toggled; a hidden one
						// is shown and the keyboard hidden. faceState stays 1 when the panel is
						// hidden.
						if (plusState==0) {
							
							if (faceState == 1) {
								if (faceLayout.getVisibility() == View.VISIBLE) {
									faceLayout.setVisibility(View.GONE);
									ChatActivity.inputMethodManager.toggleSoftInput(
											0,InputMethodManager.HIDE_NOT_ALWAYS);
									recordButton.setVisibility(View.INVISIBLE);
									voiceButton.setBackgroundResource(R.drawable.btnvoice1);
									inputEditText.setVisibility(View.VISIBLE);
								} else {
									faceState = 1;
									faceLayout.setVisibility(View.VISIBLE);
									ChatActivity.inputMethodManager
											.hideSoftInputFromWindow(
													inputEditText.getWindowToken(), 0);
									recordButton.setVisibility(View.INVISIBLE);
									voiceButton.setBackgroundResource(R.drawable.btnvoice1);
									inputEditText.setVisibility(View.VISIBLE);
								}
							} else {
								faceState = 1;
								faceLayout.setVisibility(View.VISIBLE);
								ChatActivity.inputMethodManager
										.hideSoftInputFromWindow(
												inputEditText.getWindowToken(), 0);
								recordButton.setVisibility(View.INVISIBLE);
								voiceButton.setBackgroundResource(R.drawable.btnvoice1);
								inputEditText.setVisibility(View.VISIBLE);
							}
						}else {
							// Switching from the function panel only clears plusState; faceState
							// is not set here.
							plusState=0;
							faceLayout.setVisibility(View.VISIBLE);
							ChatActivity.inputMethodManager.hideSoftInputFromWindow(
											inputEditText.getWindowToken(), 0);
							recordButton.setVisibility(View.INVISIBLE);
							inputEditText.setVisibility(View.VISIBLE);
						}

					}
					else if (v.getId() == R.id.et_sendmessage)
					//如果是输入框
					{
						// Tapping the text field closes any panel and returns to text mode.
						if (faceLayout.getVisibility() == View.VISIBLE) {
							faceLayout.setVisibility(View.GONE);
						}
						recordButton.setVisibility(View.INVISIBLE);
						voiceButton.setBackgroundResource(R.drawable.btnvoice1);
							inputEditText.setVisibility(View.VISIBLE);
					}
					else if (v.getId() == R.id.btn_plus)
					//如果是+按钮
					{
						ChatActivity.inputMethodManager.hideSoftInputFromWindow(
								inputEditText.getWindowToken(), 0);
						//聊天记录跳转到最后一条
						ChatActivity.chatListView
								.setSelection(ChatActivity.chatListView.getCount() - 1);

						// Same pages, dots, pager order as the face branch, using the function
						// items.
						buildFunctionPages();
						buildDots();
						setupFunctionPager();
						// Mirrors the face branch: with faceState 0, a repeated plus tap toggles
						// the panel; when the emoji panel was open, the panel is refilled with
						// function items and stays visible.
						if (faceState == 0) {

							if (plusState == 1) {
								if (faceLayout.getVisibility() == View.GONE) {
									plusState = 1;
									faceLayout.setVisibility(View.VISIBLE);
									recordButton.setVisibility(View.INVISIBLE);
									voiceButton.setBackgroundResource(R.drawable.btnvoice1);
									inputEditText.setVisibility(View.VISIBLE);
									ChatActivity.inputMethodManager.hideSoftInputFromWindow(
													inputEditText.getWindowToken(), 0);
								} else {
									faceLayout.setVisibility(View.GONE);
									recordButton.setVisibility(View.INVISIBLE);
									voiceButton.setBackgroundResource(R.drawable.btnvoice1);
									inputEditText.setVisibility(View.VISIBLE);
									ChatActivity.inputMethodManager
											.toggleSoftInput(
													0,InputMethodManager.HIDE_NOT_ALWAYS);
								}
							} else {
								plusState = 1;
								faceLayout.setVisibility(View.VISIBLE);
								recordButton.setVisibility(View.INVISIBLE);
								voiceButton.setBackgroundResource(R.drawable.btnvoice1);
								inputEditText.setVisibility(View.VISIBLE);
								ChatActivity.inputMethodManager.hideSoftInputFromWindow(
										inputEditText.getWindowToken(), 0);
							}
						} else {
							// Clears faceState; plusState keeps its previous value.
							faceState = 0;
							faceLayout.setVisibility(View.VISIBLE);
							recordButton.setVisibility(View.INVISIBLE);
							voiceButton.setBackgroundResource(R.drawable.btnvoice1);
							inputEditText.setVisibility(View.VISIBLE);
							ChatActivity.inputMethodManager.hideSoftInputFromWindow(
											inputEditText.getWindowToken(), 0);
						}

					}
					else if (v.getId() == R.id.btn_voice) {
						// voiceState 0 switches to the record button, hides the keyboard and
						// closes the panel; voiceState 1 switches back to the text field.
						if (voiceState == 0) {
							recordButton.setVisibility(View.VISIBLE);
							inputEditText.setVisibility(View.INVISIBLE);
							voiceButton.setBackgroundResource(R.drawable.keyboard);
							ChatActivity.inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							faceLayout.setVisibility(View.GONE);
							voiceState=1;
						} else if (voiceState == 1) {
							recordButton.setVisibility(View.INVISIBLE);
							inputEditText.setVisibility(View.VISIBLE);
							voiceButton.setBackgroundResource(R.drawable.btnvoice1);
							voiceState=0;
						}
					}
					else if(v.getId() == R.id.btn_send)//如果是发送按钮
					{
						// Restores the plus button at once. The message is trimmed first, so "  hi
						// " sends "hi", while input of only spaces gives the error toast.
						plusButton.setVisibility(View.VISIBLE);
						sendButton.setVisibility(View.INVISIBLE);
						String msg=inputEditText.getText().toString().trim();
						TextMessage textMessage2 = new TextMessage();
						textMessage2.setContent(msg);
						if (msg.length()!=0) {
							try {
							    //发送文本信息
								ChatActivity.getInstance().sendMessage(context, String.valueOf(1),String.valueOf(1), msg, "", "", "", "", "");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							Toast.makeText(context, R.string.xn_toast_errorinput,
									Toast.LENGTH_SHORT).show();
						}
						// Runs on both paths; the text watcher then sees the cursor at 0 and keeps
						// the plus button shown.
						inputEditText.setText("");
					}
			}

	}

	@Override
	protected void onFinishInflate() {
		// emojiPages is assigned as-is from the FaceManager instance, not rebuilt here.
		super.onFinishInflate();
		this.faceGroups = FaceManager.getInstance().emojiPages;
		this.faceItemGroups = new ArrayList<List<FaceItem>>();
		List<FaceItem> functionItems = new ArrayList<FaceItem>();
		int[] imgs = new int[] { R.drawable.chat_photo_style,
				R.drawable.chat_camera_style, R.drawable.chat_summary_style,
				R.drawable.chat_menu_style, R.drawable.chat_tool_location_style,
				R.drawable.chat_u_style };
		// The resource string is split on '@'; it needs at least three parts, since entries 0 to 2
		// are read. Example: "A@B@C" names the items A, B and C.
		String myInputString[] = this.getResources().getString(
				R.string.xn_inputfunction_select).split("@");
		// Only the first three drawables are used; index records each item's slot, 0 to 2.
		for (int i = 0; i < 3; i++) {
			FaceItem faceItem = new FaceItem();
			faceItem.imageRes = imgs[i];
			faceItem.name = myInputString[i];
			faceItem.index = i;
			functionItems.add(faceItem);
		}
		this.faceItemGroups.add(functionItems);
		// Binds the children once inflation has finished, after the data lists are ready.
		initViews();
	}

	/**
	 * 表情选择监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// currentPage comes from the pager listener, so the adapter matches the grid on screen.
		Emoji emoji = (Emoji) emojiAdapters.get(currentPage).getItem(position);
		// Delete key: a ']' just before the cursor removes back to the nearest '[', treating
		// "[...]" as one emoji. Example: "ab[smile]" with the cursor at 9 finds '[' at 2 and
		// deletes 2 to 9, leaving "ab". Otherwise one character is removed, and nothing is removed
		// at cursor 0.
		if (emoji.getResId() == R.drawable.face_del_icon) { // 如果点击了表情上的删除键
			int selection = inputEditText.getSelectionStart();// 获取光标的位置
			String text = inputEditText.getText().toString();
			if (selection > 0) {
				if ("]".equals(text.substring(selection - 1, selection))) {// 如果是表情末尾，则删除整个表情
					int end = text.lastIndexOf("[", selection - 1);
					if (end >= 0) {
						inputEditText.getText().delete(end, selection);
						return;
					}
				}
				inputEditText.getText().delete(selection - 1, selection);
			}
		}
		// Emoji with empty text are skipped; others are reported to the listener, then appended as
		// an image span plus a trailing space.
		if (!TextUtils.isEmpty(emoji.getText())) {
			if (faceSelectedListener != null) {
				faceSelectedListener.onFaceSelected(emoji);
			}
			SpannableString spannableString = FaceManager
					.getInstance()
					.getFaceSpan(this.getContext(), emoji.getResId(), emoji.getText());
			inputEditText.append(spannableString);
			inputEditText.append(" ");
		}
	}

	/**
	 * 用于添加功能点击事件
	 * 
	 * @param listener
	 *            the new function click listener
	 */
	public void setFunctionClickListener(FunctionClickListener listener) {
		// Passing null turns off function taps.
		this.functionListener = listener;
	}

	/**
	 * 设置表情选择监听
	 * 
	 * @param listener
	 *            the new on face selected listener
	 */
	public void setOnFaceSelectedListener(FaceSelectedListener listener) {
		// Shares its field with setmListener; whichever setter runs last wins.
		this.faceSelectedListener = listener;
	}

	/**
	 * 表情选择监听接口
	 * 
	 */
	public interface FaceSelectedListener {
		/**
		 * 表情选中时将表情传出
		 * 
		 * @param emoji
		 *            the emoji
		 */
		public void onFaceSelected(Emoji emoji);
	}

	/**
	 * 输入框内容变化监听，切换发送按钮与+按钮
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		/**
		 * 编辑框内容变化时
		 */
		@Override
		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			// 光标不在开头时显示发送按钮
			if (inputEditText.getSelectionStart() != 0) {
				// Chooses by cursor position, not text length: after an append the cursor is past
				// 0, so send shows; after setText("") it is 0, so plus shows.
				sendButton.setVisibility(View.VISIBLE);
				plusButton.setVisibility(View.INVISIBLE);
			} else {
				sendButton.setVisibility(View.INVISIBLE);
				plusButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {
		}

		@Override
		public void afterTextChanged(final Editable s) {
		}
	};

	/**
	 * 设置表情选择监听
	 * 
	 * @param listener
	 *            the new mListener
	 */
	public void setmListener(final FaceSelectedListener listener) {
		// Same field as setOnFaceSelectedListener.
		this.faceSelectedListener = listener;
	}
}
