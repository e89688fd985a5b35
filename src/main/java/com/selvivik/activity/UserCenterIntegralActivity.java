/*
 * Shows the user's points: totals at the top and a detail list below. onCreate binds the views,
 * attaches an IntegralDetailAdapter and calls loadIntegral. loadIntegral fetches the data on a
 * background task, builds a UserCenterIntegralBean from the response and fills the totals and list
 * on the UI thread. Without a network only the retry view is shown; tapping it runs loadIntegral
 * again. The introduction link opens the points guide page.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.IntegralDetailAdapter;
import com.selvivik.bean.UserCenterIntegralBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.UrlBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 积分
 */
@PageDesc(umengDesc = "user_center_integral_activity",
        baiduStatsDesc = "user_center_integral_activity")
public class UserCenterIntegralActivity extends BaseActivity implements View.OnClickListener {

    //网络失败的页面
    private View networkView;
    private Activity activity;
    //标题和返回键
    private TextView titleView;
    private ImageView backButton;
    //积分介绍
    private TextView introView;

    //积分总和
    private TextView totalIntegralView;
    //可用积分
    private TextView canUseView;
    //即将到期积分
    private TextView soonDueView;
    //冻结积分
    private TextView frozenView;
    //空的积分页面
    private LinearLayout noIntegralLayout;
    //积分日志明细
    private ListView detailListView;
    //适配器
    private IntegralDetailAdapter detailAdapter;
    //积分列表的布局
    private LinearLayout integralListLayout;
    private LinearLayout soonDueLayout;

    // 请求参数
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    private AsyncTask<Void, Void, UserCenterIntegralBean> integralTask;
    /**
     * Set only after a successful parse. An error response or a JSON failure leaves the value from
     * any earlier load, and doInBackground then returns that value.
     */
    private UserCenterIntegralBean integralBean;

    /**
     * 积分使用规则url
     *
     * @return
     */
    public String getIntegralGuideUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        // userId is added only for a logged-in user, so a guest gets the guide URL with no
        // parameters.
        if (isLoggedIn()) {
            params.put("userId", Huimai365Application.userInfo.getUserId());
        }
        return UrlBuilder.build(ApiClient.BASE_URL + "getScoreGuide.ugo", params);
    }


    /**
     * 加载积分
     */
    protected void loadIntegral() {
        // This path shows no progress bar itself, though onPostExecute still calls hideProgress.
        if (ApiClient.isNetworkAvailable(this)) {
            networkView.setVisibility(View.GONE);

            // A call while a fetch is pending or running returns here without starting another
            // task.
            if (integralTask != null) {
                switch (integralTask.getStatus()) {
                    case PENDING:
                    case RUNNING:
                        return;
                    default:
                        break;
                }
            }
            integralTask = new BaseAsyncTask<Void, Void, UserCenterIntegralBean>() {
                @Override
                protected UserCenterIntegralBean doInBackground(Void... params) {
                    requestParams.clear();
                    requestParams.put("userId", Huimai365Application.userInfo.userId);// 用户id
                    String url = "getNewUserScoreDtl";
                    String result = ApiClient.request(url, requestParams);
                    // Only null counts as a network failure here; an empty string falls through to
                    // JSON parsing and ends in the catch below.
                    if (result == null) {
                        postMessage("网络错误,请检查网络");
                        return null;
                    }
                    LogUtils.log("getIntegral：", result);

                    try {
                        // On an error flag only err_msg is posted, and no bean is built.
                        if (JsonFieldUtil.hasError(result)) {// 判断是否含有err_msg
                            String errMsg = NBSJSONObjectInstrumentation.init(result).getString("err_msg");
                            postMessage(errMsg);
                        } else {
                            // Each field re-parses the whole body. The three totals come from the
                            // top level and info holds the bean's JSON; the setters below
                            // overwrite whatever totals info carried.
                            String totalScore = NBSJSONObjectInstrumentation.init(result).getString("totalScore");
                            String frostIntegral = NBSJSONObjectInstrumentation.init(result).getString("frostIntegral");
                            String canUseIntegral = NBSJSONObjectInstrumentation.init(result).getString("canUseIntegral");
                            String info = NBSJSONObjectInstrumentation.init(result).getString("info");
                            Gson gson = new Gson();
                            // gson is a freshly made Gson, so the instanceof test is always true
                            // and parsing always goes through NBSGsonInstrumentation.fromJson.
                            integralBean = (UserCenterIntegralBean) (!(gson instanceof Gson)
                                    ? gson.fromJson(info, UserCenterIntegralBean.class)
                                    : NBSGsonInstrumentation.fromJson(gson, info, UserCenterIntegralBean.class));
                            integralBean.setTotalScore(totalScore);
                            integralBean.setFrostIntegral(frostIntegral);
                            integralBean.setCanUseIntegral(canUseIntegral);
                        }
                    } catch (JSONException e) {
                        postMessage("保存失败，请重试");
                        e.printStackTrace();
                    }
                    return integralBean;
                }

                @Override
                protected void onPostExecute(UserCenterIntegralBean integralBean) {
                    hideProgress();// 取消进度条
                    // A null bean leaves the screen unchanged. A bean with a null or empty list
                    // shows the no-points layout but still fills the three totals.
                    if (integralBean != null) {
                        if (integralBean.getList() != null && integralBean.getList().size() > 0) {
                            integralListLayout.setVisibility(View.VISIBLE);
                            noIntegralLayout.setVisibility(View.GONE);
                            detailAdapter.setData(integralBean.getList());
                        } else {
                            integralListLayout.setVisibility(View.GONE);
                            noIntegralLayout.setVisibility(View.VISIBLE);
                        }
                        // The totals are shown as the raw strings from the response, e.g. a
                        // canUseIntegral of "120" appears as 120.
                        canUseView.setText(integralBean.getCanUseIntegral());
                        frozenView.setText(integralBean.getFrostIntegral());
                        totalIntegralView.setText(integralBean.getTotalScore());
                    }

                }
            }.start(new Void[0]);
        } else {
            networkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Back finishes directly here, with no check of where the screen was opened from.
            case R.id.btn_more_return:
                finish();
                break;

            case R.id.tv_integral_introduction:
                Intent intent = new Intent(this, CommonLoadUrlActivity.class);
                intent.putExtra("key_url", getIntegralGuideUrl());
                intent.putExtra("key_title", "积分介绍");
                startActivity(intent);
                break;
            //网络重新加载按钮
            case R.id.network_layout_id:
                loadIntegral();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消应用标题
        setContentView(R.layout.user_center_integral_activity);
        activity = this;
        //标题和返回键
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的积分");
        backButton = (ImageView) findViewById(
                R.id.btn_more_return);
        backButton.setOnClickListener(this);
        initProgress(true);
        introView = (TextView) findViewById(R.id.tv_integral_introduction);
        introView.setOnClickListener(this);
        //积分总和
        totalIntegralView = (TextView) findViewById(R.id.tv_integral_sum);
        //可用积分
        canUseView = (TextView) findViewById(R.id.tv_can_use);
        //即将到期积分
        soonDueView = (TextView) findViewById(R.id.tv_will_soon_fall_due);
        //冻结积分
        frozenView = (TextView) findViewById(R.id.tv_integral_frozen);
        //空积分页面
        noIntegralLayout = (LinearLayout) findViewById(R.id.ll_integral_null);
        //详细积分页面
        detailListView = (ListView) findViewById(R.id.lv_detail);
        // The adapter is attached before loadIntegral runs, so onPostExecute can hand it the list
        // directly.
        detailAdapter = new IntegralDetailAdapter(activity);
        detailListView.setAdapter(detailAdapter);
        //积分列表中要计入详细列表的线性布局
        integralListLayout = (LinearLayout) findViewById(R.id.ll_integral_not_null);
        //即将到期积分
        soonDueLayout = (LinearLayout) findViewById(R.id.ll_will_soon_fall_due);
        // Tapping this view calls loadIntegral again through onClick.
        networkView = findViewById(R.id.network_layout_id);
        networkView.setOnClickListener(this);

        loadIntegral(); //加载积分数据
    }
}
