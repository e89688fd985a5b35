/*
 * Lets the user turn points into cash off an order, at 200 points per yuan, and hands the chosen
 * amount back to the calling screen. readIntent reads the PointEntity and the order price and
 * works out a points cap. initViews trims that cap to whole yuan and fills the labels, and
 * bindListeners attaches the click handlers and a ScoreTextWatcher on the input. onClick closes
 * the screen with a USE_SCORE result but refuses an amount above maxRmb.
 */
package com.selvivik.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseSimpleActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ToastUtil;
import com.selvivik.order.bean.PointEntity;
import com.selvivik.widget.MoneyTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

@PageDesc(umengDesc = "use_cedits_page", baiduStatsDesc = "使用积分界面")
public class UseScoreActivity extends BaseSimpleActivity implements View.OnClickListener {


    /**
     * 总价
     **/
    private int submitPrice;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 当前可以使用的积分
     */
    private MoneyTextView availableText;

    /**
     * 输入的等价值的RMB
     */
    MoneyTextView rmbText;

    /**
     * 输入的积分
     */
    EditText scoreInput;

    /**
     * 清空积分
     */
    ImageView clearScoreButton;

    /**
     * 消耗积分
     */
    TextView consumeText;

    /**
     * 确定按钮
     */
    TextView confirmButton;

    /**
     * 传递进来的实体
     */
    private PointEntity pointEntity;


    /**
     * 传递进来的实体里的积分兑换抵用金
     */
    int saveMoney;

    /**
     * 可用积分的最大值,按200的倍数计算
     */
    int maxUsableScore;

    /**
     * 最大可兑换RMB的数量 ---按照200个积分一元钱算
     */
    int maxRmb;

    /**
     * 可用积分
     */
    int pointAvail;

    /**
     * 兑换抵用金所消耗的积分
     */
    private int usedScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_score);
        //读取启动该页面所传递的参数
        readIntent();
        //初始化页面
        initViews();
        //绑定事件
        bindListeners();
    }

    /**
     * 读取启动该页面所传递的参数
     */
	private void readIntent() {
        // The cap is the least of three values: points available, the entity's point amount, and
        // the order price times 200. For example, 5000 available, an amount of 3000 and a price of
        // 10 give min(5000, 3000) = 3000, then min(3000, 2000) = 2000. usedScore is the points
        // behind the existing saveMoney, so 5 yuan means 1000 points.
        if (getIntent() != null) {
        	//获取传递过来的积分对象
        	pointEntity = (PointEntity)getIntent().getSerializableExtra("POINT_ENTITY");
        	// A missing entity stops the activity with an IllegalArgumentException, since every
        	// later step reads from it.
        	if(pointEntity == null){
        		throw new IllegalArgumentException("传入的总价为空");
        	} else {
        		// 可用积分的数量
        		maxUsableScore = Math.min(pointEntity.getPointAvail(), pointEntity.getPointAmount());
        		
        		// 取得传递过来的订单总金额RMB
                submitPrice = getIntent().getIntExtra("submitPrice", 0);
                
                // 积分兑换抵用金
        		saveMoney = pointEntity.getSaveMoney();
        		
        		// 兑换成现金所需要的积分数量
    			usedScore = pointEntity.getSaveMoney() * 200;
    			
    			// 积分抵用金的上限 -- 根据订单总额决定
    			int maxScoreByPrice = submitPrice * 200;
    			
    			// 对订单积分按照总允许使用积分格式化,最大可用积分的换算 包括 总金额,用户拥有积分,可使用最大使用积分
    			maxUsableScore = Math.min(maxUsableScore, maxScoreByPrice);
    			
        	}
        }

    }
	
   
	/** 
     * 初始化视图部分内容
     */
	private void initViews() {

        titleText = (TextView) findViewById(R.id.tv_use_score_title_id);
        availableText = (MoneyTextView) findViewById(R.id.tv_use_for_now_title_id);
        rmbText = (MoneyTextView) findViewById(R.id.et_score_to_to_use_rmb);
        scoreInput = (EditText)findViewById(R.id.et_score_to_to_use);
        clearScoreButton = (ImageView) findViewById(R.id.iv_clear_input_score);
        clearScoreButton.setOnClickListener(this);
        consumeText = (TextView) findViewById(R.id.tv_use_score_title);
        confirmButton = (TextView) findViewById(R.id.tv_use_score_ok);
        //可用积分
        titleText.setText(Html.fromHtml("您的帐户现有积分<font color=#333333>"+pointEntity.getPointAvail()+"</font>, <font color=#333333 >200</font>积分可抵现1元" ));
        // 最大可用积分
        if (maxUsableScore >= 200) {
            // Limits of 200 or more are cut down to a multiple of 200. For example, 2450 becomes 2400,
            // so maxRmb is 12.
            if (maxUsableScore % 200 != 0) {
                maxUsableScore -= maxUsableScore % 200;
            }
        } else {
            // A limit below 200 leaves no usable points and a maxRmb
            // of 0.
            maxUsableScore = 0;
        }
        // The integer division is exact here because the cap is already zero or a multiple of 200.
        maxRmb = maxUsableScore / 200;
        availableText.setText(String.format("最高可用%s积分抵现金 %s %s", maxUsableScore, AppConstants.CURRENCY_SYMBOL, maxRmb));
        pointAvail = pointEntity.getPointAvail();
        // The remaining count is pointAvail minus usedScore: with 5000 points and a saveMoney of
        // 5, the label shows 1000 used and 4000 left.
        consumeText.setText(Html.fromHtml(String.format("消耗积分<font color=#666666 >%s</font>, 剩余积分<font color=#666666 >%s</font>", usedScore, pointAvail - usedScore)));
        // 根据是否已有抵用金设置输入框状态
        if(pointEntity.getSaveMoney() == 0){
        	scoreInput.setText("");
            // With no prior amount, the yuan label is removed from the layout and the clear button
            // is made invisible but still takes its space.
            rmbText.setVisibility(View.GONE);
            clearScoreButton.setVisibility(View.INVISIBLE);
        } else {
        	rmbText.setVisibility(View.VISIBLE);
            clearScoreButton.setVisibility(View.VISIBLE);
            // The input is filled with saveMoney, the yuan amount, and the cursor is moved to its
            // end; the confirm button is enabled only in this branch, and the other branch leaves
            // it as it is.
            String score ="" + pointEntity.getSaveMoney();
            scoreInput.setText(score);
            scoreInput.setSelection(score.length());
            confirmButton.setEnabled(true);
        }
       
    }
    
    

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        //导航返回
        findViewById(R.id.btn_myugo_return).setOnClickListener(this);
        //确定按钮
        findViewById(R.id.tv_use_score_ok).setOnClickListener(this);
        //输入积分进行响应监听
        scoreInput.addTextChangedListener(new ScoreTextWatcher(this));
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // The keyboard is hidden only when the input service, a focused view and that view's
        // window token all exist; with HIDE_NOT_ALWAYS, a keyboard that was forced open stays up.
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
    	// The keyboard is hidden before any case runs, so every tap handled here closes it.
    	hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_myugo_return://导航返回
            	if(pointEntity != null){
                	// On back, a result of 0 is set only when saveMoney is 0; when an amount is
                	// already chosen, no result is set before finish.
                	if(saveMoney==0){
                		// 取消使用积分
                		Intent intent = new Intent();
                        intent.putExtra("USE_SCORE", 0);
                        setResult(RESULT_OK, intent);
                	}
                }
                finish();
                break;
            case R.id.iv_clear_input_score://点击清除
            	// Setting empty text also reaches the text watcher, and focus is put back on the
            	// field.
            	scoreInput.setText("");
            	scoreInput.requestFocus();
                break;
            case R.id.tv_use_score_ok://点击确定
               if(pointEntity != null){
            	   // 判断输入积分是否合法:小于总金额,小于总积分
	            	if(saveMoney != 0){
	            		// An amount over the cap shows a toast and breaks out, so the screen stays
	            		// open; for example, with maxRmb 10 a saveMoney of 12 gives the message
	            		// that at most 10 yuan may be entered.
	            		if(saveMoney > maxRmb) {
	            			ToastUtil.showToast(UseScoreActivity.this, "您最多可以输入" + maxRmb + "元！");
	            			break;
	            		}
	            	}
	               // USE_SCORE carries saveMoney in yuan, or 0 when nothing is used, and the
	               // result code is RESULT_OK in both cases.
	               Intent intent = new Intent();
	               //输入积分大于0,设置保存的RMB金额
	               if(saveMoney == 0){
	            	   intent.putExtra("USE_SCORE", 0);
	               } else {
	            	 //返回输入的金额
	            	   intent.putExtra("USE_SCORE", saveMoney);
	               }
	               setResult(RESULT_OK, intent);
	               finish();
               } else {
                   // The exit trace is recorded before this early return, so the enter trace made
                   // at the top is paired with an exit.
                   NBSEventTraceEngine.onClickEventExit();
            	   return;
               }
               break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
