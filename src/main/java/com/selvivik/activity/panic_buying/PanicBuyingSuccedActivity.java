/*
 * Shows the panic-buying success screen. onCreate binds the layout's views, reads the purchased
 * goods, the consignee and a new-registration flag from the launching intent's extras, fills the
 * views, and then attaches click handlers. That order matters: fillViews and setListeners use the
 * view fields that initViews sets, and fillViews reads the fields that readIntentExtras sets. The
 * same login test on Huimai365Application picks both the label of loginButton in fillViews and its
 * target screen in setListeners, so the two checks must stay in step. The return, search and cart
 * controls share one listener that acts on the clicked view's id.
 */
package com.selvivik.activity.panic_buying;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.goods.activity.SearchBrandActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.usercenter.activity.UserCenterActivity;
import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.bean.Consignee;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.util.ImageDisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 
 * 功能描述:抢购成功页面
 * 
 */
public class PanicBuyingSuccedActivity extends PageReportBaseActivity {
    /**
     * Shown only when no user is logged in; inside it, exactly one of hasAccountLayout and
     * noAccountLayout is made visible.
     */
    private FrameLayout notLoginLayout;
    private LinearLayout hasAccountLayout;
    private LinearLayout noAccountLayout;
    private TextView hasAccountHintText, loginButton;

    /**
     * Set from the "GOODS", "CONSIGNEE" and "NEW_REGISTER" extras; they stay null, null and false
     * when the intent carries no extras.
     */
    private GoodsSummaryInfo goodsInfo;
    private Consignee consignee;
    private boolean newRegister;


    /**
     * Uses the shared clickListener, where it and returnButton both just close this screen.
     */
    private TextView returnToBuyButton;
    private ImageView productImage;
    private TextView productNameText, marketPriceText, panicPriceText, consigneeInfoText, consigneeAddressText;
    
	/**搜索图标*/
	private View searchButton;
	/**返回按钮*/
	private View returnButton;
	/**购物车图标*/
	private View shoppingCartButton;
   

    /**
     * Must run after initViews, because before that call every view field used here is still null.
     */
    private void setListeners() {

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the click to the NBS instrumentation agent before any navigation
                // happens.
                NBSEventTrace.onClickEvent(v);
                // Same test as in fillViews: a logged-in user with a user name sees "查看订单" and is
                // sent to the user center.
                if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
                    Intent intent = new Intent();
                    intent.setClass(PanicBuyingSuccedActivity.this, UserCenterActivity.class);
                    startActivity(intent);

                } else {
                    // A new registration reaches this branch with the button labelled "修改密码", so
                    // UserLoginActivity is started with LOGIN4_EDIT_PASSWORD set to true.
                    if (newRegister) {
                        Intent i = new Intent(PanicBuyingSuccedActivity.this, UserLoginActivity.class);
                        i.putExtra("LOGIN4_EDIT_PASSWORD", true);
                        startActivity(i);
                    } else {
                        // A returning customer who is not logged in gets the plain login screen
                        // without extras.
                        Intent i = new Intent(PanicBuyingSuccedActivity.this, UserLoginActivity.class);
                        startActivity(i);
                    }
                }
            }
        });
        
        // One listener serves four views and picks the action from the view id; an id that matches
        // no case does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				switch (v.getId()) {
				case R.id.btn_panic_buying_return_to_buy:
				case R.id.iv_product_detail_return:
					//返回
					finish();
					break;
				// Opens the cart on top of this screen without finishing it.
				case R.id.rl_shopping_cart_group:
					//购物车
			    	Intent shoppingCartIntent = new Intent(PanicBuyingSuccedActivity.this, ShoppingCartActivity.class);
			    	startActivity(shoppingCartIntent);
					break;
				case R.id.btn_product_detail_search_btn:
					//搜索
					Intent intent =  new Intent(PanicBuyingSuccedActivity.this, SearchBrandActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		
		returnToBuyButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		shoppingCartButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
    }

    /**
     * Each data section is written only when its object arrived in the extras, so missing goods or
     * a missing consignee leave the layout's own default content.
     */
    private void fillViews() {
        if (goodsInfo != null) {
            ImageDisplayUtil.displayImage(productImage, goodsInfo.picUrl, R.drawable.product_bg);
            productNameText.setText(goodsInfo.goodsName);
            // The market price string is shown unparsed after a "￥" prefix.
            marketPriceText.setText("￥" + goodsInfo.marketPrice);
            // The price is parsed as a double and the cast drops the fraction, so "99.9" shows as
            // "99元". Double.parseDouble requires a numeric string here.
            panicPriceText.setText((int) Double.parseDouble(goodsInfo.price) + "元");

        }
        if (consignee != null) {
            // A full-width space separates the name from the mobile number.
            consigneeInfoText.setText(consignee.consigneeName + "　" + consignee.mobile);
            // "市" is appended only when the city lacks it: province "浙江", city "杭州" gives
            // "浙江杭州市…", while city "上海市" is used as is. The city must be non-null for endsWith.
            consigneeAddressText.setText(consignee.province + consignee.city
                    + (consignee.city.endsWith("市") ? "" : "市") + consignee.country + "　"
                    + consignee.address);
        }

        // Three outcomes: a logged-in user hides the whole panel; a new registration shows the
        // no-account panel with "修改密码"; anyone else sees the has-account panel with "登录". The
        // unused panel is made INVISIBLE, not GONE, so it still takes part in layout.
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            loginButton.setText("查看订单");
            notLoginLayout.setVisibility(View.GONE);
        } else {
            if (newRegister) {
                notLoginLayout.setVisibility(View.VISIBLE);
                noAccountLayout.setVisibility(View.VISIBLE);
                hasAccountLayout.setVisibility(View.INVISIBLE);
                loginButton.setText("修改密码");
            } else {
                loginButton.setText("登录");
                notLoginLayout.setVisibility(View.VISIBLE);
                noAccountLayout.setVisibility(View.INVISIBLE);
                hasAccountLayout.setVisibility(View.VISIBLE);
                // The hint quotes the consignee's mobile number, so without a consignee the
                // layout's default hint stays.
                if (consignee != null) {
                    hasAccountHintText.setText("您(" + consignee.mobile + ")是我们好物汇的客户");
                }

            }
        }

    }

    /**
     * The casts must match the view types in the panic_buying_success layout. The return, search
     * and cart controls stay plain Views because only click listeners are set on them.
     */
    private void initViews() {
        returnButton = findViewById(R.id.iv_product_detail_return);
        productImage = (ImageView) findViewById(R.id.iv_panic_buying_product_image);
        productNameText = (TextView) findViewById(R.id.tv_panic_buying_product_name);
        marketPriceText = (TextView) findViewById(R.id.tv_panic_buying_product_maketprice);
        panicPriceText = (TextView) findViewById(R.id.tv_panic_buying_product_panic_buyingprice);
        consigneeInfoText = (TextView) findViewById(R.id.tv_panic_buying_consignee_info);
        consigneeAddressText = (TextView) findViewById(R.id.tv_panic_buying_consignee_address);
        notLoginLayout = (FrameLayout) findViewById(R.id.fr_panic_buying_not_login);
        hasAccountLayout = (LinearLayout) findViewById(R.id.ll_panic_buying_hasAccount);

        hasAccountHintText = (TextView) findViewById(R.id.tv_panic_buying_has_acount_hint);
        noAccountLayout = (LinearLayout) findViewById(R.id.ll_panic_buying_noAccount);
        loginButton = (TextView) findViewById(R.id.btn_panic_buying_login_4_sth);
        returnToBuyButton = (TextView) findViewById(R.id.btn_panic_buying_return_to_buy);

    	searchButton = findViewById(R.id.btn_product_detail_search_btn);
   		shoppingCartButton = findViewById(R.id.rl_shopping_cart_group);
    }

    /**
     * A missing intent or missing extras leave newRegister false and both data objects null. The
     * casts expect a Consignee and a GoodsSummaryInfo under their keys.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                newRegister = bundle.getBoolean("NEW_REGISTER", false);
                consignee = (Consignee) bundle.getSerializable("CONSIGNEE");
                goodsInfo = (GoodsSummaryInfo) bundle.getSerializable("GOODS");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so these two calls cannot
        // be swapped.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.panic_buying_success);
        initViews();
        readIntentExtras();
        fillViews();
        setListeners();
    }

}
