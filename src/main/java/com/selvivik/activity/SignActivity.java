/*
 * Shows the daily sign-in page and lets the user sign in. Each time the page starts, it fetches
 * the user's sign-in summary in the background. It then builds, on the UI thread, a timeline of
 * day columns, a start point, a figure marker and reward clouds or reward rows. The background
 * methods write shared fields (signDays, isSign, amountTotal, signTotal, rewardList), and drawUI
 * and then drawMarkers read them, so drawing happens only after a fetch finishes. Failures become
 * numbered messages through postResult and are shown by handler as toasts. The sign button submits
 * a sign-in when the user is logged in; otherwise it opens a dialog whose result leads to the
 * login page.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.goods.activity.HomeActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.activity.UserCenterCouponsActivity;
import com.selvivik.bean.SignRewardInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ApiClient;
import com.selvivik.util.ErrorLogger;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

/**
 * 签到页面
 */
@PageDesc(umengDesc = "sign_page", baiduStatsDesc = "签到页面")
public class SignActivity extends PageReportBaseActivity {

    private TextView welcomeText;
    private TextView signTotalText;
    private Button signButton;
    /**
     * Shown only around the sign submission; the first data load uses loadingLayout instead.
     */
    private LoadingDialog loadingDialog;
    //  主要是用来添加白云、签到、打点等元素
    private RelativeLayout contentLayout;
    /**
     * Covers the page during the first fetch; onSignResult hides it whether or not the fetch
     * produced data.
     */
    private RelativeLayout loadingLayout;
    /**
     * Scratch field reassigned for every image built in drawUI and drawMarkers, so it only ever
     * holds the last image created.
     */
    private ImageView imageView;
    /**
     * Scratch field reused for each child view's parameters in drawUI; each view takes its own
     * instance when it is assigned, so reassigning this later does not affect views already set
     * up.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Horizontal row of the start column and the day columns, rebuilt by each drawUI. drawMarkers
     * finds day columns in it by id, so it must be the row from the latest drawUI.
     */
    private LinearLayout pointsLayout;
    /**
     * Holds only the last day column built by the loop in drawUI.
     */
    private LinearLayout dayLayout;
    //  连续签到天数
    private int signDays = 0;
    //  标记奖励、最大天数，开始天数
    private int rewardDay = 0, maxDay = 0, startDay = 1;
    //  累计优惠券金额、参与签到人数、是否已签到、奖励优惠券金额
    private String amountTotal, signTotal, isSign="0", couponAmount;
    //  签到的奖励优惠券
    private ArrayList<SignRewardInfo> rewardList;


    /**
     * Unselected icon for each day, indexed by day minus one: day 1 uses index 0 and day 30 uses
     * index 29. Only days 1 to 30 have icons, which matches the i <= 30 guard in drawUI.
     */
    private int[] signIcons =
            {
                    R.drawable.ico_sign_1,
                    R.drawable.ico_sign_2,
                    R.drawable.ico_sign_3,
                    R.drawable.ico_sign_4,
                    R.drawable.ico_sign_5,
                    R.drawable.ico_sign_6,
                    R.drawable.ico_sign_7,
                    R.drawable.ico_sign_8,
                    R.drawable.ico_sign_9,
                    R.drawable.ico_sign_10,
                    R.drawable.ico_sign_11,
                    R.drawable.ico_sign_12,
                    R.drawable.ico_sign_13,
                    R.drawable.ico_sign_14,
                    R.drawable.ico_sign_15,
                    R.drawable.ico_sign_16,
                    R.drawable.ico_sign_17,
                    R.drawable.ico_sign_18,
                    R.drawable.ico_sign_19,
                    R.drawable.ico_sign_20,
                    R.drawable.ico_sign_21,
                    R.drawable.ico_sign_22,
                    R.drawable.ico_sign_23,
                    R.drawable.ico_sign_24,
                    R.drawable.ico_sign_25,
                    R.drawable.ico_sign_26,
                    R.drawable.ico_sign_27,
                    R.drawable.ico_sign_28,
                    R.drawable.ico_sign_29,
                    R.drawable.ico_sign_30,
            };

    //  选中 1 - 30 的图标
    private int[] signIconsSelected =
            {
                    R.drawable.ico_sign_sel_1,
                    R.drawable.ico_sign_sel_2,
                    R.drawable.ico_sign_sel_3,
                    R.drawable.ico_sign_sel_4,
                    R.drawable.ico_sign_sel_5,
                    R.drawable.ico_sign_sel_6,
                    R.drawable.ico_sign_sel_7,
                    R.drawable.ico_sign_sel_8,
                    R.drawable.ico_sign_sel_9,
                    R.drawable.ico_sign_sel_10,
                    R.drawable.ico_sign_sel_11,
                    R.drawable.ico_sign_sel_12,
                    R.drawable.ico_sign_sel_13,
                    R.drawable.ico_sign_sel_14,
                    R.drawable.ico_sign_sel_15,
                    R.drawable.ico_sign_sel_16,
                    R.drawable.ico_sign_sel_17,
                    R.drawable.ico_sign_sel_18,
                    R.drawable.ico_sign_sel_19,
                    R.drawable.ico_sign_sel_20,
                    R.drawable.ico_sign_sel_21,
                    R.drawable.ico_sign_sel_22,
                    R.drawable.ico_sign_sel_23,
                    R.drawable.ico_sign_sel_24,
                    R.drawable.ico_sign_sel_25,
                    R.drawable.ico_sign_sel_26,
                    R.drawable.ico_sign_sel_27,
                    R.drawable.ico_sign_sel_28,
                    R.drawable.ico_sign_sel_29,
                    R.drawable.ico_sign_sel_30,
            };
    //  视图中点击监听器
    private View.OnClickListener clickListener;


    /**
     * Created with the main looper when the activity is constructed, so messages sent by
     * postResult from background threads are handled on the UI thread, where toasts and
     * startActivity can run.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Code -1: the request returned no response string at all.
                case -1:
                    Toast.makeText(getApplicationContext(), "网络不太顺畅", Toast.LENGTH_SHORT).show();
                    break;
                // Code -2: with a message, the server reported an error; with no message,
                // drawMarkers failed and only a generic toast is shown.
                case -2:
                    if (null != msg.obj) {
                        String errorMsg = (String) msg.obj;
                        // Blank or whitespace-only server messages are not shown, but the jump to
                        // the home page below still happens.
                        if (!TextUtils.isEmpty(errorMsg.trim())) {
                            Toast.makeText(getApplicationContext(), errorMsg.trim(), Toast.LENGTH_SHORT).show();
                        }
                        //  返回首页
                        Intent intent = new Intent(SignActivity.this, HomeActivity.class);
                        // Opens the home page on top of this one; this activity is not finished
                        // here.
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "系统错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Code -3: the response could not be parsed as JSON.
                case -3:
                    Toast.makeText(getApplicationContext(), "系统错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Starts the summary fetch. The network call runs off the UI thread, and onSignResult then
     * runs on the UI thread with the parsed reward list or null.
     */
    private void loadSignData() {
        BaseAsyncTask<String, Integer, ArrayList<SignRewardInfo>> task = new BaseAsyncTask<String, Integer, ArrayList<SignRewardInfo>>() {
            @Override
            protected ArrayList<SignRewardInfo> doInBackground(String... params) {
                return requestSignData(params);
            }

            @Override
            protected void onPostExecute(ArrayList<SignRewardInfo> couponBeen) {
                onSignResult(couponBeen, isCancelled());
            }
        };

        // No arguments are needed; requestSignData reads the user from the application state.
        task.executeTask(new String[]{});
    }

    /**
     * Runs on a background thread. On success it fills isSign, amountTotal, signTotal, signDays
     * and rewardList and returns the list. On any failure it posts an error code to handler and
     * returns null.
     */
    private ArrayList<SignRewardInfo> requestSignData(String... params) {

        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // Anonymous users send no userId; drawUI then shows only the participant count.
        if (Huimai365Application.loggedIn && null != Huimai365Application.currentUser && null != Huimai365Application.currentUser.userId) {
            parameterMap.put("userId", Huimai365Application.currentUser.userId);
        }
        String submitSignReasultjsonStr = ApiClient.request("getSignTotal", parameterMap);
        LogUtils.debug("SignActivity", submitSignReasultjsonStr);
        // A null response means the network call failed; the page then stays without a timeline.
        if (submitSignReasultjsonStr == null) {
            postResult(-1, null);
            return null;
        }
        try {
            //  返回的JSON串表示操作失败
            if (JsonUtils.isError(submitSignReasultjsonStr)) {
                // The server's err_msg is passed on so handler can show it before returning to the
                // home page.
                String errMsg = JsonUtils.getString(submitSignReasultjsonStr, "err_msg");
                postResult(-2, errMsg);
                return null;
            }
            String code = JsonUtils.getString(submitSignReasultjsonStr, "code");
            // Only code "0" is treated as success. Any other code returns null without a toast, so
            // the page stays empty apart from hiding the loading layout.
            if ("0".equals(code)) {
                String info = JsonUtils.getString(submitSignReasultjsonStr, "info");
                // "1" means the user has already signed today; drawUI then disables the sign
                // button.
                isSign = JsonUtils.getString(info, "isSign");
                amountTotal = JsonUtils.getString(info, "amountTotal");
                signTotal = JsonUtils.getString(info, "signTotal");
                String numbers = JsonUtils.getString(info, "days");
                // A missing or empty days value keeps the previous signDays instead of resetting
                // it to 0.
                if (null != numbers && !"".equals(numbers)) {
                    signDays = Integer.parseInt(numbers);
                }
                String list = JsonUtils.getString(info, "list");
                //  构造一个存放SignRewardInfo的集合类型
                Type type = new TypeToken<ArrayList<SignRewardInfo>>() {
                }.getType();
                Gson gson = new Gson();
                // Gson returns null for a null list string, and onSignResult then skips drawing.
                rewardList = gson.fromJson(list, type);
                return rewardList;
            } else {
                ErrorLogger.error("SignActivity", "The request json code equals '0'.");
                return null;
            }
        } catch (JSONException e1) {
            // A parse failure falls through to the final return null after posting code -3.
            e1.printStackTrace();
            postResult(-3, null);
        }

        return null;
    }

    /**
     * Draws only when the task was not cancelled and a list came back, even an empty one. The
     * loading overlay is hidden in every case so the page is never stuck behind it.
     */
    private void onSignResult(ArrayList<SignRewardInfo> arrayList, boolean cancelled) {
        LogUtils.debug("SignActivity", "onPostExecute得到的结果:" + arrayList);
        if (!cancelled && arrayList != null) {
            drawUI();
        }
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Safe to call from the background task because handler posts the work to the UI thread. A
     * null obj is left unset, and handler relies on that to tell the -2 cases apart.
     */
    private void postResult(int what, Object obj) {
        // Takes a pooled Message already targeted at handler.
        Message msg = handler.obtainMessage();
        msg.what = what;
        if (null != obj) {
            msg.obj = obj;
        }
        handler.sendMessage(msg);
    }


    /**
     * 绘制UI界面
     */
    private void drawUI() {
        // Rebuilds the header text, the timeline row and the reward rows from the shared fields.
        // It then defers drawMarkers, which needs the new views' measured sizes and positions.
        String nickName;
        String totalText;
        if (Huimai365Application.loggedIn && null != Huimai365Application.currentUser && null != Huimai365Application.currentUser.userId) {
            nickName = Huimai365Application.currentUser.userNick;
            if (TextUtils.isEmpty(nickName))
                nickName = "亲";
            // Long nicknames are cut to six characters plus an ellipsis, for example "ABCDEFGH"
            // becomes "ABCDEF…".
            if (nickName.length() > 6)
                nickName = nickName.substring(0, 6) + "\u2026";
            welcomeText.setText(nickName + "，您好！欢迎来签到！");
            totalText = "已通过签到获得总计<font color='red'>" + amountTotal + "元</font>优惠劵";
            // Only the server-fetched isSign locks the button here; after a fresh sign-in,
            // onSubmitResult locks it itself.
            if ("1".equals(isSign)) {
                signButton.setBackgroundResource(R.drawable.sign_btn_pressed);
                signButton.setEnabled(false);
                signButton.setTextSize(17);
                String buttonText = "<font color='#8FC5E8'>已经连续签到" + signDays + "天</font>";
                signButton.setText(Html.fromHtml(buttonText));
            }
        } else {
            welcomeText.setText("亲，您好！欢迎来签到！");
            // Logged-out users see the total number of participants instead of their coupon total.
            totalText = "已有<font color='red'>" + signTotal + "</font>人参与签到";
        }
        signTotalText.setText(Html.fromHtml(totalText));
        //  处理签到的打点，白云等元素
        contentLayout = (RelativeLayout) findViewById(R.id.rtly_parent_content);
        // Clears the previous line, row and markers so that repeated calls (onStart again, or
        // after a submit) do not stack old views.
        contentLayout.removeAllViews();

        //  添加线
        RelativeLayout.LayoutParams layoutParams1 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 5));
        // The 15dp left margin and 6dp top margin put the thin track line behind the row of
        // points.
        layoutParams1.setMargins(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 6), 0, 0);
        //  使用图片
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.sign_line);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        contentLayout.addView(imageView, layoutParams1);

        //  1、添加天数点的横向布局
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // New row each time; it is added to contentLayout only after all day columns are built.
        pointsLayout = new LinearLayout(this);
        pointsLayout.setLayoutParams(layoutParams);
        pointsLayout.setOrientation(LinearLayout.HORIZONTAL);

        //  2、添加起点和人的坐标
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // First column holding the start point, plus the figure when there are no signed days yet.
        layoutParams.leftMargin = DensityUtil.dip2px(this, 6);
        LinearLayout pointLayout = new LinearLayout(this);
        pointLayout.setLayoutParams(layoutParams);
        pointLayout.setOrientation(LinearLayout.VERTICAL);
        pointLayout.setGravity(Gravity.CENTER);

        //  起点位置
        int dis = DensityUtil.dip2px(this, 18);
        // 18dp square start point. It uses the selected image only while signDays is 0.
        layoutParams = new LinearLayout.LayoutParams(dis, dis);
        imageView = new ImageView(this);
        // With zero signed days the figure stands under the start point. Otherwise drawMarkers
        // places a separate figure under the current day's column.
        if (signDays == 0)
            imageView.setImageResource(R.drawable.sign_start_point_sel);
        else
            imageView.setImageResource(R.drawable.sign_start_point);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        pointLayout.addView(imageView);

        //  如果还一次都没有签到，则显示小人指示图
        if (signDays == 0) {
            dis = DensityUtil.dip2px(this, 33);   //  小人图的大小
            layoutParams = new LinearLayout.LayoutParams(dis, dis);
            imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.sign_people);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            pointLayout.addView(imageView);
        }
        // The start column comes first, so day columns follow to its right.
        pointsLayout.addView(pointLayout);


        //  3、画其它点，如果总签到天数大于 4 则 自动构造显示有效签到天数
        if (signDays > 4)
            startDay = signDays - 3;
        else
            startDay = 1;

        // The window shows seven days, starting three days before the current one once past day 4.
        // For signDays 10: startDay 7 and maxDay 14, so days 7 to 13. For signDays 2: days 1 to 7.
        maxDay = startDay + 7;
        // Caps the window end. For signDays 31: startDay 28 and maxDay 35, capped to 34, so days
        // 28 to 33.
        if (maxDay > 34)
            maxDay = 34;

        //  循环创建天数布局，设置号相应的id，然后稍后拿到所在位置画图
        int i = startDay;
        // maxDay is exclusive, so at most seven columns are built.
        while (i < maxDay) {
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.topMargin = DensityUtil.dip2px(this, 4);
            // Only the last column gets a 30dp right margin, leaving room at the end of the row.
            if (i == maxDay - 1) {
                layoutParams.rightMargin = DensityUtil.dip2px(this, 30);
            }
            dayLayout = new LinearLayout(this);
            // The day number is used as the view id, so drawMarkers can find a day's column with
            // findViewById(day).
            dayLayout.setId(i);
            dayLayout.setLayoutParams(layoutParams);
            dayLayout.setOrientation(LinearLayout.VERTICAL);
            dayLayout.setGravity(Gravity.CENTER);

            //  创建日期点
            dis = DensityUtil.dip2px(this, 10);
            layoutParams = new LinearLayout.LayoutParams(dis, dis);
            imageView = new ImageView(this);
            // Only the column equal to signDays is highlighted; earlier signed days use the normal
            // point.
            if (signDays == i)
                imageView.setImageResource(R.drawable.sign_point_sel);
            else
                imageView.setImageResource(R.drawable.sign_point);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            dayLayout.addView(imageView);
            //  创建签到底部的图标，仅对 30 天以内的有效
            if (i <= 30) {
                // Icon below the point. The index i - 1 maps the day to the icon arrays, and the i
                // <= 30 guard keeps that index within their 30 entries.
                layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 26), DensityUtil.dip2px(this, 32));
                layoutParams.topMargin = DensityUtil.dip2px(this, 5);
                imageView = new ImageView(this);
                //  当天的图标使用选中样式
                if (signDays == i)
                    imageView.setImageResource(signIconsSelected[i - 1]);
                else
                    imageView.setImageResource(signIcons[i - 1]);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams);
                dayLayout.addView(imageView);
            }
            // Weight 1 with width 0 shares the row width equally among the day columns.
            pointsLayout.addView(dayLayout);
            i++;
        }
        // Adds the finished row on top of the line image inside contentLayout.
        contentLayout.addView(pointsLayout);

        //  4、处理奖励签到点
        LinearLayout rewardLayout = (LinearLayout) findViewById(R.id.rtly_sign_reward);
        // Clears reward rows from an earlier draw before adding new ones.
        rewardLayout.removeAllViews();

        //  最多支持4个额外的奖励点
        if (null != rewardList) {
            // Rewards are handled only when there are 1 to 4 of them; an empty list or more than
            // four draws no rewards.
            int size = rewardList.size();
            if (size > 0 && size <= 4) {
                int listedRewardCount = 0;
                // The iterator removes handled entries from rewardList itself, so a later drawUI
                // on the same list sees only the rewards that were listed as rows.
                Iterator iterator = rewardList.iterator();
                while (iterator.hasNext()) {
                    SignRewardInfo info = (SignRewardInfo) iterator.next();
                    int day = info.getDays();
                    // Three cases: a reward already reached is dropped; a reward inside the
                    // visible window becomes the cloud; a later one becomes a text row.
                    if (day <= signDays) {
                        //  已签过的天数不添加布局
                        iterator.remove();
                    } else if (day > signDays && day < maxDay) {
                        //  显示范围内的奖励，稍后以白云标注
                        rewardDay = day;
                        // If several rewards fall inside the window, the last one in the list wins
                        // the cloud.
                        couponAmount = info.getCouponAmount();
                        iterator.remove();
                    } else {
                        //  设置布局，最多显示三个
                        if (listedRewardCount < 3) {
                            // Each row is a 175 by 50 dp red-text box; at most three are shown.
                            layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 175), DensityUtil.dip2px(this, 50));
                            layoutParams.topMargin = DensityUtil.dip2px(this, 10);
                            TextView textView = new TextView(this);
                            textView.setPadding(DensityUtil.dip2px(this, 13), 0, 0, DensityUtil.dip2px(this, 3));
                            textView.setBackgroundResource(R.drawable.sign_reward_bg);
                            textView.setTextColor(Color.parseColor("red"));
                            textView.setTextSize(15);
                            textView.setLayoutParams(layoutParams);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            String rewardText = "连续签到" + day + "天得<font color='#3F8DCA'>" + info.getCouponAmount() + "</font>元</font>";
                            textView.setText(Html.fromHtml(rewardText));
                            rewardLayout.addView(textView);
                        }
                        // Counts every reward beyond the window, including those not drawn, so
                        // only the first three get a row.
                        listedRewardCount++;
                    }
                }
            } else {
                //  输出日志：奖励数量超出最大限制
                LogUtils.debug("SignActivity", "drawUI 奖励阶梯数超出4个无法显示");
            }
        }

        //  对不同的奖励点进行标记，延迟绘制
        Handler handler = new Handler();
        // Posting to the main looper defers drawMarkers until after the current UI-thread message,
        // so the new columns can be laid out before their widths and positions are read.
        handler.postDelayed(new Runnable() {
            public void run() {
                drawMarkers();
            }
        }, 0);
    }

    //  在天数布局上绘制小人和奖励白云标注
    private void drawMarkers() {
        // Adds the figure under the current day's column and, when the cloud reward is ahead of
        // the user and inside the window, a cloud label. Positions come from the laid-out columns
        // in pointsLayout.
        try {
            //  签到天数不为 0 时追加小人的位置
            if (signDays != 0) {
                // Looks up the column whose id equals signDays, as set by the loop in drawUI.
                LinearLayout pointLayout = (LinearLayout) pointsLayout.findViewById(signDays);
                int width = pointLayout.getWidth() / 2;
                int top = pointLayout.getHeight() + DensityUtil.dip2px(this, 5);
                // Centres the 52dp figure under the column, with a 24dp shift left from the column
                // centre. For a column at left 100px and 40px wide, left is 100 + 20 minus 24dp in
                // pixels.
                int left = pointLayout.getLeft() + width - DensityUtil.dip2px(this, 24);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 52), DensityUtil.dip2px(this, 67));
                layoutParams1.setMargins(left, top, 0, 0);
                //  使用图片
                imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.sign_out_people);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                contentLayout.addView(imageView, layoutParams1);

            }

            //  追加显示范围内的奖励标注
            if (rewardDay > signDays && rewardDay <= maxDay) {
                //  设置白云优惠券
                TextView cloudCouponText = new TextView(this);
                LinearLayout cloudLayout = (LinearLayout) pointsLayout.findViewById(rewardDay);
                // Starts from the horizontal centre of the reward day's column.
                int left = cloudLayout.getWidth() / 2 + cloudLayout.getLeft();
                int top = cloudLayout.getHeight() - DensityUtil.dip2px(this, 5);

                // A reward fewer than three days ahead gets a cloud that extends to the right
                // (13dp shift). A farther one is shifted 85dp left so it extends the other way.
                // For signDays 5 and reward day 7, the difference is 2, so the 13dp form is used.
                if (Math.abs(signDays - rewardDay) < 3) {
                    //  棉花糖在右
                    left = left - DensityUtil.dip2px(this, 13);
                    cloudCouponText.setBackgroundResource(R.drawable.sign_cloud_left);
                } else {
                    //  棉花糖在左
                    left = left - DensityUtil.dip2px(this, 85);
                    cloudCouponText.setBackgroundResource(R.drawable.sign_cloud_right);
                }

                cloudCouponText.setTextSize(14);
                //  需要HTML处理的TEXT
                cloudCouponText.setText(Html.fromHtml("连续签到" + rewardDay + "天\n得<font color='red'>" + couponAmount + "元</font>优惠券"));
                cloudCouponText.setPadding(DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 15), 0, 0);
                // Fixed 100 by 60 dp cloud, placed by margins inside contentLayout.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 60));
                layoutParams1.setMargins(left, top, 0, 0);
                contentLayout.addView(cloudCouponText, layoutParams1);
            }
        } catch (Exception e) {
            e.toString();
            // Any failure while finding or measuring the columns is reported as code -2 without a
            // message, which handler shows as the generic system-error toast.
            postResult(-2, null);
        }
    }


    /**
     * One shared listener dispatches on the clicked view's id; it must run after setContentView so
     * the three buttons can be found.
     */
    private void bindClickListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the performance agent before handling it.
                NBSEventTrace.onClickEvent(v);
                switch (v.getId()) {
                    //  查看签到规则
                    case R.id.btn_sign_rules:
                        //  友盟统计
                        MobclickAgent.onEvent(getApplicationContext(), "SIGNRULEBAR_CLICK");
                        //  百度统计
                        StatService.onEvent(getApplicationContext(), "SIGNRULEBAR_CLICK", "无");
                        // The rules click is also reported to both analytics services above before
                        // the rules page opens.
                        Intent intent = new Intent(SignActivity.this, SignRuleActivity.class);
                        startActivity(intent);
                        break;
                    //  返回按钮
                    case R.id.btn_myugo_return:
                        // The back button just closes this page.
                        finish();
                        break;
                    //  签到
                    case R.id.btn_sign:
                        // Signing may lead to the login dialog instead of a request, depending on
                        // login state.
                        submitSign();
                        break;
                    default:
                        break;
                }
            }
        };

        findViewById(R.id.btn_sign_rules).setOnClickListener(clickListener);
        findViewById(R.id.btn_myugo_return).setOnClickListener(clickListener);
        findViewById(R.id.btn_sign).setOnClickListener(clickListener);
    }

    /**
     * Submits a sign-in only for a logged-in user with a user id. Otherwise it opens the dialog
     * with code "1", whose result code onActivityResult turns into the login page.
     */
    private void submitSign() {
        if (Huimai365Application.loggedIn && null != Huimai365Application.currentUser && null != Huimai365Application.currentUser.userId) {
            BaseAsyncTask<String, Integer, String> mTask = new BaseAsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... params) {
                    return requestSubmit(params);
                }

                @Override
                protected void onPostExecute(String result) {
                    onSubmitResult(result, isCancelled());
                }

                @Override
                protected void onPreExecute() {
                    // The dialog is shown on the UI thread before the request starts, and
                    // onSubmitResult hides it.
                    if (loadingDialog != null) {
                        loadingDialog.showLoading();
                    }
                    super.onPreExecute();
                }
            };
            mTask.executeTask(new String[]{});
        } else {
            // The content, button and code extras set the dialog's text and mode.
            Intent intent = new Intent(SignActivity.this, SignDialogActivity.class);
            intent.putExtra("content", " 参与签到领优惠券，请先登录吧！");
            intent.putExtra("button", "立即登录");
            intent.putExtra("code", "1");
            // Request code 1 is used for both dialogs; onActivityResult tells them apart only by
            // result code.
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Runs on a background thread and posts the same -1, -2 and -3 error codes as requestSignData.
     * On success it returns the dialog text and refreshes amountTotal and rewardList for the
     * redraw.
     */
    private String requestSubmit(String... params) {

        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // submitSign checks login state before starting this task, so currentUser is expected to
        // be set here.
        parameterMap.put("userId", Huimai365Application.currentUser.userId);
        String submitSignReasultjsonStr = ApiClient.request("addRegistration", parameterMap);
        LogUtils.debug("SignActivity", submitSignReasultjsonStr);
        if (submitSignReasultjsonStr == null) {
            postResult(-1, null);
            return null;
        }
        try {
            //  返回的JSON串表示操作失败
            if (JsonUtils.isError(submitSignReasultjsonStr)) {
                String errMsg = JsonUtils.getString(submitSignReasultjsonStr, "err_msg");
                postResult(-2, errMsg);
                return null;
            }
            // The response does not carry the day count; onSubmitResult increments signDays
            // locally instead.
            amountTotal = JsonUtils.getString(submitSignReasultjsonStr, "amountTotal");
            String tip = JsonUtils.getString(submitSignReasultjsonStr, "tip");
            String succeed = JsonUtils.getString(submitSignReasultjsonStr, "succeed");

            String list = JsonUtils.getString(submitSignReasultjsonStr, "list");
            //  构造一个存放SignRewardInfo的集合类型
            Type type = new TypeToken<ArrayList<SignRewardInfo>>() {
            }.getType();
            Gson gson = new Gson();
            rewardList = gson.fromJson(list, type);
            // The dialog text is the success line and the tip on separate lines.
            return succeed + "\n" + tip;

        } catch (JSONException e1) {
            e1.printStackTrace();
            postResult(-3, null);
        }

        return null;
    }

    /**
     * Runs on the UI thread. It always hides the loading dialog, then, on success, reports the
     * event, advances the local day count, locks the button, redraws and shows the coupon dialog.
     */
    private void onSubmitResult(String content, boolean cancelled) {
        LogUtils.debug("SignActivity", "onPostExecute得到的结果:" + content);
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        if (!cancelled && content != null) {
            //  友盟统计
            MobclickAgent.onEvent(getApplicationContext(), "SIGNSUBMITBAR_CLICK");
            //  百度统计
            StatService.onEvent(getApplicationContext(), "SIGNSUBMITBAR_CLICK", "无");
            //  签到天数添加1天
            signDays++;

            // Past day 30 the method stops after counting, without locking the button, redrawing
            // or showing the dialog.
            if (signDays > 30)
                return;
            //  设置按钮选中状态
            signButton.setBackgroundResource(R.drawable.sign_btn_pressed);
            // Locks the button at 16sp text; a later drawUI from a server fetch with isSign "1"
            // uses 17sp.
            signButton.setEnabled(false);
            signButton.setTextSize(16);
            String signTotal = "<font color='#8FC5E8'>已经连续签到" + signDays + "天</font>";
            signButton.setText(Html.fromHtml(signTotal));

            //  重新绘制签到的页面
            drawUI();

            // Code "2" marks the coupon dialog; its result code 2 opens the coupon list.
            Intent intent = new Intent(SignActivity.this, SignDialogActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("button", "查看优惠券");
            intent.putExtra("code", "2");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 设置activity返回回调
     * 用于未登录时跳转
     * Callback for Activity return
     *
     * @param requestCode Requst code
     * @param resultCode  Result code
     * @param data        Data returned
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code, not the request code, chooses the target: 1 opens login and marks the
        // caller as this page, 2 opens the user's coupons, and any other code does nothing extra.
        if (1 == resultCode) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("fromActivity", "SignActivity");
            startActivity(intent);
        } else if (2 == resultCode) {
            Intent intent = new Intent(this, UserCenterCouponsActivity.class);
            startActivity(intent);
        }
        // Because onStart calls loadSignData, returning to this page after login or coupons
        // fetches the data again.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView; Android rejects window
        // features requested after content is set.
        setContentView(R.layout.sign_activity);
        //  初始化视图组件
        welcomeText = (TextView) findViewById(R.id.tv_welcome_user);
        signTotalText = (TextView) findViewById(R.id.tv_sign_total);
        signButton = (Button) findViewById(R.id.btn_sign);
        // Created once here and reused by every sign submission.
        loadingDialog = new LoadingDialog(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.sign_loading);
        // 绑定控件的点击事件
        bindClickListeners();
    }


    @Override
    protected void onStart() {
        // Fetches on every start, not only on create, so the page refreshes after returning from
        // login or other pages.
        loadSignData();
        super.onStart();
    }
}
