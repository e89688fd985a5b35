/*
 * Runs a screen where the user picks how many points to spend, and returns that choice to the
 * caller as whole currency units. onCreate reads a PointEntity from the intent, fills the views,
 * then attaches listeners. Points convert at 200 per unit, as the title text states. The text
 * watcher keeps usePoints in step with the input and caps it at maxUsablePoints. The confirm click
 * checks that the amount is a multiple of 200, then returns usePoints / 200 under "USE_SCORE".
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.PointEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@PageDesc(umengDesc = "use_cedits_page", baiduStatsDesc = "使用积分界面")
public class UseScoreActivity extends PageReportBaseActivity implements View.OnClickListener {

	/** 标题 */
	private TextView titleView;
	/** 使用积分输入框 */
	private EditText scoreInput;
	private PointEntity pointEntity;
	/** 即将使用的积分额度 */
	private int usePoints;
	/** 最多可以使用的额度 */
	private int maxUsablePoints;
	/** 确认按钮 */
	private TextView confirmButton;

	/**
	 * A null intent leaves every field at its default. A missing "POINT_ENTITY" extra throws
	 * instead, because initViews reads pointEntity right after this.
	 */
	private void loadIntentData() {
		if (getIntent() == null) {
			return;
		}
		pointEntity = (PointEntity) getIntent().getSerializableExtra("POINT_ENTITY");

		if (pointEntity == null) {
			throw new IllegalArgumentException("传入的总价为空");
		}
		// 取可用积分和积分总额中的较小值作为最多可使用的积分数
		maxUsablePoints = Math.min(pointEntity.getPointAvail(), pointEntity.getPointAmount());
		// Prefills the input from the saving already applied. For example, getSaveMoney() of 3
		// gives 600 points. This prefill is not capped by maxUsablePoints.
		usePoints = pointEntity.getSaveMoney() * 200;

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_use_score_title_id);
		scoreInput = ((EditText) findViewById(R.id.et_score_to_to_use));
		confirmButton = (TextView) findViewById(R.id.tv_use_score_ok);
		String text = "<font color=#666666 size=6>现在积分: </font><font color=#f70808 size=5>" + pointEntity.getPointAvail() + "</font><font color=#999999 size=4>  (200积分可抵现1元)</font>";
		titleView.setText(Html.fromHtml(text));
		if (usePoints == 0) {
			scoreInput.setText("");
		} else {
			String usePointsString = usePoints + "";
			scoreInput.setText(usePointsString);
			scoreInput.setSelection(usePointsString.length()); // 将光标移至文字末尾
			refreshConfirmButton();
		}
		// Caps the input at as many digits as the maximum has. For example, a maximum of 900
		// allows 3 digits, so a value can exceed the cap by at most one order of size before the
		// watcher clamps it.
		scoreInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(String.valueOf(maxUsablePoints).length()) });
	}

	private void setListeners() {
		findViewById(R.id.btn_myugo_return).setOnClickListener(this);
		findViewById(R.id.tv_use_score_ok).setOnClickListener(this);
		scoreInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Cleared input resets usePoints to 0 and disables confirm. This is the only path
				// that disables the button.
				if (TextUtils.isEmpty(s.toString())) {
					usePoints = 0;
					scoreInput.setTextColor(getResources().getColor(R.color._cbcbcb));
					confirmButton.setEnabled(false);
					confirmButton.setText("使用");
					return;
				}

				// 输入的积分
				int canexchangePoints = 0;
				try {
					canexchangePoints = Integer.parseInt(s.toString());
					// Clamps an over-limit entry by writing the maximum back into the field. That
					// write fires this watcher again, and the second pass takes the else branch.
					// The toast rounds down to a multiple of 200: a maximum of 900 is shown as
					// 800.
					if (canexchangePoints > maxUsablePoints) {
						ToastUtils.show(UseScoreActivity.this, "您最多可以输入" + Math.min(pointEntity.getPointAvail(), pointEntity.getPointAmount()) / 200 * 200 + "积分！");
						scoreInput.setText(maxUsablePoints + "");
						scoreInput.setSelection(String.valueOf(maxUsablePoints).length());
						return;
					} else {
						usePoints = Math.min(maxUsablePoints, canexchangePoints);
					}
				} catch (Exception e) {
					// Text that does not parse as an int falls back to the full maximum.
					e.printStackTrace();
					usePoints = Math.min(maxUsablePoints, Integer.MAX_VALUE);
				}
				// For values from 1 to 199 the button is not refreshed and keeps its earlier state
				// and label.
				if (usePoints == 0 || usePoints / 200 >= 1) {
					refreshConfirmButton();
				}
			}
		});
	}

	/**
	 * The label shows whole units only, so 650 points reads as ¥3.
	 */
	public void refreshConfirmButton() {
		scoreInput.setTextColor(getResources().getColor(R.color._f70800));
		confirmButton.setEnabled(true);
		confirmButton.setText("(抵现￥" + usePoints / 200 + ")    使用");
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		if (getSystemService(INPUT_METHOD_SERVICE) != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		hideKeyboard();
		switch (v.getId()) {
		case R.id.btn_myugo_return:
			finish();
			break;
		case R.id.tv_use_score_ok:
			// Rechecks the cap and the multiple-of-200 rule because the prefill from
			// loadIntentData skips the watcher's clamp. A value of 0 passes both checks and
			// returns 0.
			if (pointEntity != null) {
				// 如果可用积分小于输入的数量则直接吐司提示
				if (usePoints != 0 && usePoints > Math.min(pointEntity.getPointAvail(), pointEntity.getPointAmount())) {
					ToastUtils.show(UseScoreActivity.this, "您最多可以输入" + Math.min(pointEntity.getPointAvail(), pointEntity.getPointAmount()) / 200 * 200 + "积分！");
					return;
				} else if (usePoints != 0 && (usePoints < 200 || usePoints % 200 != 0)) {
					ToastUtils.show(UseScoreActivity.this, "输入的积分数必须是200的倍数！");
					return;
				} else {
					Intent i = new Intent();
					if (usePoints == 0) {
						i.putExtra("USE_SCORE", 0);
					} else {
						// For example, 600 points returns 3.
						i.putExtra("USE_SCORE", usePoints / 200);
					}
					setResult(RESULT_OK, i);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_score);
		// The order matters: initViews reads pointEntity and usePoints, and setListeners needs the
		// views from initViews.
		loadIntentData();
		initViews();
		setListeners();
	}
}
