/*
 * Shows the coupon usage rules page with a button to the sign-in screen and a return button.
 * onCreate finds the views, binds both buttons and starts CouponRuleTask through loadRules.
 * loadRules keeps a single task running at a time. The task produces a CouponRuleEntity result and
 * defines no step that applies it to the rule views.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.CouponRuleEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * 优惠券使用规则
 */
@PageDesc (umengDesc = "use_coupon_rules_page", baiduStatsDesc = "优惠券使用规则页面")
public class CouponRuleActivity extends BaseActivity {

    // getClass gives the runtime class, so a subclass would report its own simple name.
    public final String simpleName = getClass().getSimpleName();
    
    private TextView goSignButton;
    private ImageView returnButton;
    TextView useRuleText;
    TextView ruleText;
    ScrollView contentScroll;
    RelativeLayout loadingLayout;

    TextView getRuleText;
    private AsyncTask<Void, Void, CouponRuleEntity> loadTask;

    // A new task starts only when none exists or the last one has finished, so calls during a
    // running load are dropped.
    private void loadRules() {
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = NBSAsyncTaskInstrumentation.execute(new CouponRuleTask(), new Void[0]);
        }
    }

    class CouponRuleTask extends AsyncTask<Void, Void, CouponRuleEntity> {

        @Override
        protected CouponRuleEntity doInBackground(Void... params) {
            // Returns null; with no onPostExecute defined, the rule texts keep what the layout
            // gives them.
            return null;
        }
    }

    private void bindListeners() {
        goSignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign button opens SignActivity on top of this page and leaves it in the back
                // stack.
                Intent intent = new Intent(CouponRuleActivity.this, SignActivity.class);
                startActivity(intent);
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        goSignButton = (TextView) findViewById(R.id.tv_go2sign);
        ruleText = (TextView) findViewById(R.id.tv_coupon_rule);
        useRuleText = (TextView) findViewById(R.id.tv_coupon_use);
        getRuleText = (TextView) findViewById(R.id.tv_coupon_get);
        contentScroll = (ScrollView) findViewById(R.id.sv_coupon_rule_content);
        returnButton = (ImageView) findViewById(R.id.iv_coupon_rule_return);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_rule_layout);
        initViews();
        bindListeners();
        loadRules();
    }
}
