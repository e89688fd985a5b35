/*
 * Shows the user's points: totals at the top and a detail list, or an empty layout when there are
 * no records. onCreate binds the views and calls loadScore, which sends a UserScoreRequest tagged
 * "tag_user_score". onEventMainThread then hides the loading view and fills the adapter and the
 * totals from the response. The available and frozen figures come from a map in the message's arg,
 * keyed 0 and 1, while the total comes from the bean. Tapping the network error view retries the
 * load, and the introduction text opens the points guide page.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserCenterIntegralBean;
import com.selvivik.compere.request.UserScoreRequest;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.UrlUtils;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.adapter.IntegralAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.util.TextUtils;

/**
 * 我的积分界面
 */
@PageDesc(umengDesc = "user_center_integral_activity", baiduStatsDesc = "user_center_integral_activity")
public class UserCenterIntegralActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 我的积分详细
     */
    private ListView detailList;
    /**
     * 详细界面
     */
    private IntegralAdapter detailAdapter;
    /**
     * 可用积分
     */
    private TextView canUseView;
    /**
     * 即将过期积分
     */
    private TextView willSoonFallDueView;
    /**
     * 总积分
     */
    private TextView totalScoreView;
    /**
     * 冻结的积分
     */
    private TextView frozenView;
    /**
     *  空layout
     */
    private LinearLayout emptyLayout;
    /**
     * 积分内容的layout
     */
    private LinearLayout contentLayout;
    /**
     * 积分将过期的layout
     */
    private LinearLayout willSoonFallDueLayout;
    /**
     * 积分界面介绍视图
     */
    private TextView introductionView;
    /**
     * 没有网络界面
     */
    private View networkErrorView;
    /**
     * Activity
     */
    private Activity activity;
    /**
     * 申请参数
     */
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    
    /**
     * 积分使用规则
     * @return 积分介绍页面地址
     */
    public String getScoreGuideUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is added only when isLogin() reports a login. The page address is
        // NetworkUtil.BASE_URL plus "getScoreGuide.ugo".
        if(isLogin()){
            params.put("userId", Huimai365Application.currentUser.getUserId());
        }
        String url = NetworkUtil.BASE_URL+"getScoreGuide.ugo";
        url = UrlUtils.appendParams(url,params);
        return url;
    }
    /**
     * 加载积分信息
     */
    protected void loadScore() {
        // The loading view is shown before the network check, so the offline branch has to hide it
        // again.
        showLoadingView();
        if (NetworkUtil.isNetworkAvailable(this)) {
            networkErrorView.setVisibility(8);
            UserScoreRequest scoreRequest = new UserScoreRequest();
            // If a request with this tag is already in flight, none is sent, and the loading view
            // stays until that response is handled.
            if(!scoreRequest.isRunning("tag_user_score")){
            // The shared map is cleared so that each request carries only the current userId.
            requestParams.clear();
            // This requires Huimai365Application.currentUser to be set, because userId is read from it
            // without a check.
            requestParams.put("userId", Huimai365Application.currentUser.userId);
            scoreRequest.getScore(requestParams, addRequestTag("tag_user_score"));
            }
        } else {
            networkErrorView.setVisibility(0);
            hideLoadingView();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.tv_integral_introduction:
                Intent intent = new Intent(UserCenterIntegralActivity.this, CommonLoadUrlActivity.class);
                intent.putExtra("key_url", getScoreGuideUrl());
                intent.putExtra("key_title", "积分介绍");
                startActivity(intent);
                break;
            // The error view also works as a retry button.
            case R.id.network_layout_id:
                loadScore();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window's features are fixed once content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.user_center_integral_activity);
        activity = this;
        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText("我的积分");
        // 返回按钮
        backButton = (ImageView) this.findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(this);
        initLoadingView(true);
        introductionView = (TextView) this.findViewById(R.id.tv_integral_introduction);
        introductionView.setOnClickListener(this);
        
        totalScoreView = (TextView) this.findViewById(R.id.tv_integral_sum);
        canUseView = (TextView) this.findViewById(R.id.tv_can_use);
        willSoonFallDueView = (TextView) this.findViewById(R.id.tv_will_soon_fall_due);
        frozenView = (TextView) this.findViewById(R.id.tv_integral_frozen);
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_integral_null);
        detailList = (ListView) this.findViewById(R.id.lv_detail);
        detailAdapter = new IntegralAdapter(activity);
        detailList.setAdapter(detailAdapter);
        
        contentLayout = (LinearLayout) this.findViewById(R.id.ll_integral_not_null);
        willSoonFallDueLayout = (LinearLayout) this.findViewById(R.id.ll_will_soon_fall_due);
        networkErrorView = this.findViewById(R.id.network_layout_id);
        networkErrorView.setOnClickListener(this);
        // Every view used by loadScore and by the response handler is bound above, so this call
        // has to stay last.
        loadScore();
    }

    @Override
    protected void onEventMainThread(MessageBean resMsg) {
        // map is filled only on success. On failure, bean stays null, and the handler only hides
        // the loading view and shows any error message.
        LinkedHashMap<Integer, String> map = null;
        super.onEventMainThread(resMsg);
        if (resMsg.getTag().equals("tag_user_score")) {
            UserCenterIntegralBean bean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == resMsg.getStatus()) {
                // 请求数据成功
                bean = (UserCenterIntegralBean) resMsg.getObj();
                map = (LinkedHashMap<Integer, String>) resMsg.getArg();
            } else {
                if (!TextUtils.isEmpty(resMsg.getErrorMsg())) {
                    showMessage(resMsg.getErrorMsg());
                }
            }

            hideLoadingView();

            // A successful response with a non-null bean always updates the three totals, even
            // when its list is empty.
            if (bean != null) {
                // 有记录
                if (bean.getList() != null && bean.getList().size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    detailAdapter.setData(bean.getList());
                }// 没记录
                else {
                    // With no records the adapter is not reset; only the two layouts switch.
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                // A successful response must carry a non-null map in arg, because map.get is
                // called without a check. A missing key shows "0": for a map of {0: "120"},
                // available reads 120 and frozen reads 0.
                canUseView.setText(map.get(0) != null ? map.get(0) : "0");
                frozenView.setText(map.get(1) != null ? map.get(1) : "0");
                // The total has no fallback and is set straight from the bean.
                totalScoreView.setText(bean.getTotalScore());

            }
        }
    }
}
