/*
 * Shows one ordered item's picture, name, style and colour above a list that holds that item's
 * comment followed by any appended comments. onCreate reads the order id, order type and province
 * from the intent, sizes the picture from the screen width, builds the views and the adapter, and
 * then starts LoadCommentsTask with the loading indicator shown. bindGoods fills the header and
 * the commentItems list that the adapter shares, so initViews must have run before it. Tapping the
 * item opens its detail page unless the order type is one of the excluded ones.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.order.adapter.ViewOrderCommentAdapter;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.ScreenUtil;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 去看订单评论
 */
@PageDesc(umengDesc = "new_to_view_order_comment_goods_page",
        baiduStatsDesc = "new_to_view_order_comment_goods_page")
public class UserToViewOrderCommentActivity extends BaseActivity implements View.OnClickListener {

    String erpOrderId;                   // 服务器订单号
    UserOrderGoodsInfo goodsInfo;        // 订单中的一件商品
    private Activity hostActivity;

    private ListView commentListView;   // 列表

    /**
     * Starts as an empty list from the constructor, so bindGoods adds nothing after the first
     * entry unless items are put here beforehand.
     */
    List<UserOrderGoodsInfo> appendedComments;  // 追加评论列表
    private ViewOrderCommentAdapter commentAdapter;
    /**
     * Owned here and passed to the adapter when the adapter is built; bindGoods appends to this
     * same list before handing it to setData.
     */
    private List<UserOrderGoodsInfo> commentItems = new ArrayList<UserOrderGoodsInfo>();

    private LinearLayout contentLayout;
    private ImageView contentImage, goodsImage;
    private TextView goodsNameView, styleDescView, colorDescView;

    private int imageSize;
    private int imageMargin;
    private int orderType;  // 订单类型
    String provinceId;

    public UserToViewOrderCommentActivity() {
        appendedComments = new ArrayList<UserOrderGoodsInfo>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = this;
        setContentView(R.layout.activity_to_view_order_comment_list);

        // The picture width leaves 70dp of the screen for margins and splits the rest into
        // quarters. For a 1080px-wide screen where 70dp converts to 210px, (1080 - 210) / 4 =
        // 217px, because integer division drops the .5.
        imageMargin = DensityUtil.dip2px(this, 3.0F);
        imageSize = (ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 70.0F)) / 4;

        //接受订单的详情
        erpOrderId = this.getIntent().getStringExtra("erpOrderId");
        // Defaults to 0 when absent; onClick uses it to decide whether a tap opens the detail
        // page.
        orderType = this.getIntent().getIntExtra("type", 0);
        provinceId = this.getIntent().getStringExtra("prov_id");
        // initViews must come before loadComments, because the adapter and header views it creates
        // are what bindGoods writes to.
        initViews();
        loadComments();

    }


    /**
     * 绑定商品数据
     */
    void bindGoods(UserOrderGoodsInfo info) {
        com.selvivik.util.ImageDisplayUtil.displayImage(
                goodsImage, info.getPicUrl(), R.drawable.product_bg, imageMargin);

        goodsNameView.setText(info.getGoodsName());
        styleDescView.setText(info.getStyleDesc());
        colorDescView.setText(info.getColorDesc());

        //添加评论项
        UserOrderGoodsInfo goodsInfoComment = new UserOrderGoodsInfo();
        goodsInfoComment.setGoodsLevel(info.getGoodsLevel());
        goodsInfoComment.setContent(info.getContent());
        goodsInfoComment.setImages(info.getImages());
        commentItems.add(goodsInfoComment);

        if (appendedComments != null && appendedComments.size() > 0) {
            for (UserOrderGoodsInfo orderItem : appendedComments) {
                commentItems.add(orderItem);
            }
        }

        if (commentItems != null && !commentItems.isEmpty()) {
            commentAdapter.setData(commentItems);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 顶部导航栏
        NavigationLayout navigation = (NavigationLayout) findViewById(R.id.navigation_to_view_order_comment_id);
        navigation.setOnNavigationClickListener(new NavigationClickListener(this));

        //商品信息
        contentImage = (ImageView) findViewById(R.id.iv_comment_goods_content);
        contentImage.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_comment_goods_content);
        contentLayout.setOnClickListener(this);

        goodsImage = (ImageView) findViewById(R.id.iv_comment_goods_images);
        LinearLayout.LayoutParams goodsImageParams = (LinearLayout.LayoutParams) goodsImage.getLayoutParams();
        // Forces the picture into a square of imageSize, which onCreate computes before it calls
        // initViews.
        goodsImageParams.height = imageSize;
        goodsImageParams.width = imageSize;
        goodsImage.setLayoutParams(goodsImageParams);

        goodsNameView = (TextView) findViewById(R.id.tv_comment_goods_name);
        styleDescView = (TextView) findViewById(R.id.tv_comment_goods_cm);
        colorDescView = (TextView) findViewById(R.id.tv_comment_goods_color);

        commentListView = (ListView) findViewById(R.id.to_view_order_comment_listview_id);
        // The adapter keeps the commentItems list it is given here, and setData later receives
        // that same list.
        commentAdapter = new ViewOrderCommentAdapter(this, commentItems);
        commentListView.setAdapter(commentAdapter);

        setBusyEnabled(true);
    }

    private void loadComments() {
        // Shows the loading indicator and starts LoadCommentsTask with a reference to this
        // activity.
        showLoading();
        LoadCommentsTask loadCommentsTask = new LoadCommentsTask(this);
        loadCommentsTask.executeTask();
    }


    /**
     * Called on Click Event
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_comment_goods_content:
            case R.id.iv_comment_goods_content:
                // 这些订单类型不跳转商品详情
                if (orderType == 2 || orderType == 5 || orderType == 6) {
                    break;
                }else if (goodsInfo != null) GoodsNavigator.toGoodsDetail(this, goodsInfo.getGoodsId());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
