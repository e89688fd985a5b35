/*
 * Shows the review for one order item. onCreate reads the order id, the view type and "prov_id"
 * from the launching intent and computes the image size and corner radius. It then builds the
 * views and starts a background request to "getGoodsCommentViewInfo". The worker parses the main
 * record into orderGoodsInfo and any follow-up comments into appendCommentList. onPostExecute
 * hands the record to bindGoodsInfo, which fills the goods header and gives the adapter the main
 * comment followed by the follow-ups. Clicking the header opens a product screen chosen by
 * commentType. initViews must run before loadCommentData, because bindGoodsInfo writes into the
 * views and the adapter that initViews creates.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.R;
import com.selvivik.adapter.OrderCommentAdapter;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.UserOrderGoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ApiClient;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

@PageDesc(
        umengDesc = "new_to_view_order_comment_goods_page",
        baiduStatsDesc = "new_to_view_order_comment_goods_page")
public class UserToViewOrderCommentActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private LinearLayout contentLayout;
    private ImageView contentImage;
    private String orderId;
    private ImageView goodsImage;
    private TextView goodsNameView, goodsStyleView, goodsColorView;
    /**
     * imageRadius (3dp) and imageSize are computed in onCreate before initViews reads them.
     * commentType comes from the intent extra "type", defaults to 0 and selects what a header
     * click opens.
     */
    private int imageRadius, imageSize, commentType;
    /**
     * Assigned on the worker thread only when the response has code "0" and a non-empty "info". It
     * stays null after a failure, and onClick ignores header clicks while it is null.
     */
    private UserOrderGoodsInfo orderGoodsInfo;
    /**
     * The same list object is handed to the adapter in initViews, and bindGoodsInfo appends the
     * rows to it.
     */
    private List<UserOrderGoodsInfo> goodsList = new ArrayList<>();
    /**
     * Replaced by whatever Gson returns for "appendComment", which may be null, so bindGoodsInfo
     * checks it before iterating.
     */
    private List<UserOrderGoodsInfo> appendCommentList = new ArrayList<>();
    private OrderCommentAdapter adapter;
    private ListView listView;
    private String provinceId;

    /**
     * Depends on imageSize already being set, so onCreate computes it first. The views this method
     * finds are the ones that bindGoodsInfo and onClick use later.
     */
    private void initViews() {
        NavigationLayout navigation = (NavigationLayout) findViewById(R.id.navigation_to_view_order_comment_id);
        navigation.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

            @Override
            public void onNavigationClick(View v) {// 返回
                finish();
            }
        });
        contentImage = (ImageView) findViewById(R.id.iv_comment_goods_content);
        contentImage.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_comment_goods_content);
        contentLayout.setOnClickListener(this);
        // 设置图片大小
        goodsImage = (ImageView) findViewById(R.id.iv_comment_goods_images);
        // Width and height both get imageSize, so the goods picture is square. The cast requires
        // the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) goodsImage.getLayoutParams();
        ll.height = imageSize;
        ll.width = imageSize;
        goodsImage.setLayoutParams(ll);
        // 商品信息
        goodsNameView = (TextView) findViewById(R.id.tv_comment_goods_name);
        goodsStyleView = (TextView) findViewById(R.id.tv_comment_goods_cm);
        goodsColorView = (TextView) findViewById(R.id.tv_comment_goods_color);
        // 列表
        listView = (ListView) findViewById(R.id.to_view_order_comment_listview_id);
        // The adapter receives goodsList itself, so rows appended later belong to the same list
        // that it already holds.
        adapter = new OrderCommentAdapter(this, goodsList);
        listView.setAdapter(adapter);
        setViewsInitialized(true);
    }

    /**
     * showLoading here is matched by hideLoading in onPostExecute, which runs on every outcome,
     * including the ones that return null.
     */
    private void loadCommentData() {
        showLoading();
        new BaseAsyncTask<String, UserOrderGoodsInfo>() {

            @Override
            protected UserOrderGoodsInfo doInBackground(String... params) {
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("erpOrderId", orderId);
                // The value read from the "prov_id" extra is sent under the key "productId".
                paramsMap.put("productId", provinceId);
                String response = ApiClient.request("getGoodsCommentViewInfo",
                        paramsMap);
                LogUtils.info("UserToViewOrderCommentActivity", response);
                // A null response means the request produced nothing. State -1 is reported and the
                // method falls through to return null.
                if (response == null) {
                    sendStateMessage(-1, null);
                } else {
                    try {
                        // The error check runs before the code check, so a response carrying an
                        // error reports its "err_msg" text instead of the generic -3.
                        if (JsonUtils.hasError(response)) {

                            String message = JsonUtils.getString(response, "err_msg");
                            sendErrorMessage(message);
                        } else if ("0".equals(JsonFieldUtil.getValue(response,
                                "code"))) {
                            String str = JsonFieldUtil.getValue(response, "info");
                            // Only code "0" with a non-empty "info" string counts as success. A
                            // missing info value and any other code both report error -3.
                            if (!TextUtils.isEmpty(str)) {
                                orderGoodsInfo = JsonFieldUtil.fromJson(str,
                                        UserOrderGoodsInfo.class);
                                String listStr = JsonUtils.getString(str, "appendComment");
                                // An anonymous TypeToken subclass keeps the generic element type,
                                // which erasure would otherwise lose. Without it, Gson could not
                                // build UserOrderGoodsInfo elements for the list.
                                Type type = new TypeToken<ArrayList<UserOrderGoodsInfo>>() {
                                }.getType();
                                Gson gson = new Gson();
                                appendCommentList = gson.fromJson(listStr,
                                        type);
                                // A non-null return is the only success signal. onPostExecute
                                // binds the data only in that case.
                                return orderGoodsInfo;
                            } else {
                                sendErrorMessage(-3);
                            }
                        } else {
                            sendErrorMessage(-3);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendStateMessage(-3, null);
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(UserOrderGoodsInfo result) {
                LogUtils.info("UserToViewOrderCommentActivity",
                        "getOrderGoodsCommentList,onPostExecute得到的结果response:"
                                + result);
                hideLoading();
                if (result != null) {
                    bindGoodsInfo(result);
                }
            }

        }.start();
    }

    /**
     * The first row is a fresh object carrying only the level, content and images of the main
     * review, so it holds no goods fields. The follow-ups are appended after it in server order.
     * For example, one review with two follow-ups gives three rows.
     */
    private void bindGoodsInfo(UserOrderGoodsInfo orderGoodsInfo) {
        ImageDisplayUtil.displayRoundImage(goodsImage, orderGoodsInfo.getPicUrl(),
                R.drawable.product_bg, imageRadius);
        goodsNameView.setText(orderGoodsInfo.getGoodsName());
        goodsStyleView.setText(orderGoodsInfo.getStyleDesc());
        goodsColorView.setText(orderGoodsInfo.getColorDesc());
        // 评论信息
        UserOrderGoodsInfo goodsObj = new UserOrderGoodsInfo();
        goodsObj.setGoodsLevel(orderGoodsInfo.getGoodsLevel());
        goodsObj.setContent(orderGoodsInfo.getContent());
        goodsObj.setImages(orderGoodsInfo.getImages());
        goodsList.add(goodsObj);
        if (appendCommentList != null && appendCommentList.size() > 0) {
            for (UserOrderGoodsInfo userOrderGoodsInfo : appendCommentList) {
                goodsList.add(userOrderGoodsInfo);
            }
        }
        if (goodsList != null && !goodsList.isEmpty()) {
            // The adapter already holds goodsList, and setData passes the same list again after
            // the rows are added.
            adapter.setData(goodsList);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The header image and its enclosing layout share this one handler.
        switch (v.getId()) {
            case R.id.ll_comment_goods_content:
            case R.id.iv_comment_goods_content:
                if (orderGoodsInfo == null) {
                    return;
                }
                // Type 2 opens OverseasProductDetailActivity. Types 5 and 6 do nothing. Every
                // other type, including the default 0, opens ProductDetailActivity. Both screens
                // receive a GoodsSummaryInfo that carries only the goods id, under the extra
                // "goodsSummaryInfo".
                if (commentType == 2) {
                    openProductDetail(orderGoodsInfo.getGoodsId());
                } else if (commentType == 5 || commentType == 6) {
                    return;
                } else {
                    GoodsSummaryInfo ginfo = new GoodsSummaryInfo();
                    ginfo.setGoodsId(orderGoodsInfo.getGoodsId());
                    Intent intent = new Intent();
                    intent.putExtra("goodsSummaryInfo", ginfo);
                    intent.setClass(this, ProductDetailActivity.class);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    private void openProductDetail(String goodsId) {
        GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
        goodsSummaryInfo.setGoodsId(goodsId);
        Intent intent = new Intent();
        intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
        intent.setClass(this, OverseasProductDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_to_view_order_comment_list);
        // 圆角半径
        imageRadius = DensityUtil.dpToPx(this, 3);
        // Four pictures fit across the screen after 70dp of margins. For example, on a 1080 px
        // wide screen where 70dp is 210 px, (1080 - 210) / 4 = 217 px, after integer division.
        imageSize = (ScreenUtils.getScreenWidth(this) - DensityUtil.dpToPx(this, 70)) / 4;
        // 解析Intent中传递的参数
        orderId = this.getIntent().getStringExtra("erpOrderId");
        commentType = getIntent().getIntExtra("type", 0);
        provinceId = this.getIntent().getStringExtra("prov_id");
        // Must come before loadCommentData, because the result binding uses these views and the
        // adapter.
        initViews();
        // 加载数据
        loadCommentData();
    }
}
