package com.selvivik.activity.panic_buying;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.goods.activity.SearchBrandActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.adapter.ImagePagerAdapter;
import com.selvivik.adapter.WheelAdapter;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.City;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.Consignee;
import com.selvivik.bean.Country;
import com.selvivik.bean.CreateOrderInfo;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.Province;
import com.selvivik.bean.StockInfo;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.CacheDatabase;
import com.selvivik.util.Constants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ErrorLogger;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.LogUtils;
import com.selvivik.util.PasswordEncoder;
import com.selvivik.util.StringUtils;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.WheelScrollListener;
import com.selvivik.widget.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购页面
 */
@PageDesc(umengDesc = "panic_buying_page", baiduStatsDesc = "抢购活动页")
public class PanicBuyingMainActivity extends PageReportBaseActivity {

    /**
     * Its click listener is swapped during the page's life: a placeholder that only shows a
     * "loading stock" toast is set in bindClickEvents and while loadStock runs, and
     * addressClickListener is set once a stock result arrives.
     */
    private TextView submitButton; // 提交订单按钮
    private ImageView searchImage; // 搜索图片按钮
    private ProgressBar progressBar; // 加载数据ProgressBar
    private TextView addressText; // 我的地址按钮

    // 颜色、尺寸、库存选择框
    private Spinner colorSpinner;
    private Spinner sizeSpinner;
    private Spinner provinceSpinner;
    /**
     * Row holding the colour, size and stock controls; scrollToColorSize scrolls to its position
     * whenever an alert from showAlert is dismissed.
     */
    private View sizeColorLayoutGroup;
    private LinearLayout colorLayout;
    private LinearLayout sizeLayout;
    private LinearLayout stockLayout;
    /**
     * Made visible when a stock request starts; it holds stockProgress while the request runs and
     * stockHintText with the result afterwards.
     */
    private FrameLayout stockFrame;
    private TextView stockHintText;
    private View chooseAddressLayout;

    // 滚轮
    private LinearLayout wheelLayout;
    /**
     * These three texts show the chosen province, city and county names; validateConsignee only
     * checks that they are non-empty, while the ids that are sent come from the index fields
     * through buildConsignee.
     */
    private TextView provinceText;
    private TextView cityText;
    private TextView countryText;
    /**
     * Cascading wheels: a province change reloads the city wheel, and a city change reloads the
     * county wheel, through updateCities and updateCountries.
     */
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countryWheel;
    /**
     * Starts with initBanner's one-page placeholder adapter and is given an ImagePagerAdapter with
     * the real pictures when the goods detail arrives.
     */
    private ViewPager productPager; // 商品图片
    private ImageView previousImage; // 上一张图片按钮
    private ImageView nextImage; // 下一张图片按钮
    private TextView nameText; // 商品名称
    private TextView goodsCodeText; // 商品编码
    private TextView priceText; // 售价
    private TextView marketPriceText; // 市场价

    private ProgressBar stockProgress;
    private ArrayAdapter<String> colorAdapter;
    private ArrayAdapter<String> sizeAdapter;

    private AdvancedScrollView scrollView;
    /**
     * Set by registerUser when the server creates a new account; submitOrder uses a non-empty
     * value to add NEW_REGISTER to the success page extras and then clears it.
     */
    private String registeredUserId; // 注册用户的id（没有注册的为null)
    private UserAddressBean selectedAddress;
    /**
     * Rebuilt by prepareOrderGoods with exactly one entry, the prepared goodsSummary;
     * buildOrderInfo and submitOrder read it.
     */
    private List<GoodsSummaryInfo> selectedGoods;

    /**
     * 加载商品时,服务器返回的颜色和样式列表
     */
    private List<ColorStyleInfo> styleList;
    /**
     * Distinct colours from styleList in TreeSet order; loadColorStyles prepends a "--请选择--"
     * placeholder when there is more than one. sizeList below is built the same way from sizes.
     */
    private List<String> colorList;
    private List<String> sizeList;
    /**
     * The user's current colour and size; after matchSelectedStyle succeeds it is replaced by a
     * clone of the matching server entry, which supplies the productId used for stock and for the
     * order.
     */
    private ColorStyleInfo selectedStyle;
    /**
     * Built by createOrder from the form and wheel positions, then passed to the success page as
     * "CONSIGNEE".
     */
    private Consignee consignee;

    /**
     * 订单号
     */
    private ArrayList<CreateOrderInfo> createdOrders;
    /**
     * Set to Constants.PAY_MODE in onCreate and again in createOrder; the order request itself
     * sends delivery "COD".
     */
    private int payMode;
    /**
     * Sent with each order, integral as its decimal string and couponNumber as stored, without
     * going through putParam's key check.
     */
    private int integral;
    private String couponNumber;
    /**
     * 省市地址
     */
    private List<Province> provinces;
    /**
     * Rebuilt from provinces every time showWheel runs.
     */
    public String[] provinceNames;
    /**
     * Filled by updateCities and updateCountries for the current wheel province and city;
     * buildConsignee and fillAddressText index them with cityIndex and countryIndex, so they must
     * be loaded for those positions first.
     */
    List<City> cities;
    List<Country> countries;
    public String[] cityNames;
    public String[] countryNames;
    /**
     * Created in submitOrder and dismissed when its task finishes; resetState drops the reference.
     */
    private AlertDialog progressDialog;
    private ImageView cartImage; // 购物车图片按钮
    private TextView cartCountText;
    /**
     * 从Intent获取的活动Id
     */
    private String activityId;
    private String activityDesc;

    /**
     * Written by createOrder on a background thread and read in submitOrder's onPostExecute and in
     * onStart, where true makes the page reset.
     */
    protected boolean orderSuccess;
    /**
     * 接口参数
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * 上一个页面传过来的type字段
     */
    private String type;
    /**
     * 上一个页面传过来的广告id
     */
    private String advId;

    /**
     * 按省ID保存的库存信息接口返回的结果
     */
    private HashMap<String, List<StockInfo>> stockMap = new HashMap<String, List<StockInfo>>();

    /**
     * 返回键
     */
    private ImageView returnImage;
    /**
     * 收货地址填写控件
     */
    private EditText consigneeEdit, phoneEdit, detailAddressEdit;
    /**
     * Built when the provinces finish loading; labels come from each Province's toString, as
     * ArrayAdapter renders items by default.
     */
    protected ArrayAdapter<Province> provinceAdapter;
    /**
     * Spinner position for the default province; the matching loop keeps the last equal name and
     * leaves the old value (0 on first load) when none matches.
     */
    protected int provinceSelectedIndex;
    protected String currentProvinceName;
    /**
     * Key into stockMap and the prov_id of stock requests; updated by the province spinner.
     */
    protected String currentProvinceId;
    protected String defaultProvinceId;
    protected String defaultProvinceName;
    // 省份下拉框首次选中时不弹出提示
    private boolean firstProvinceSelection;
    /**
     * 抢购商品的ID
     */
    private String goodsId;
    /**
     * 抢购商品对象
     */
    private GoodsSummaryInfo goodsSummary;
    /**
     * 抢购商品详情对象
     */
    private GoodsInfo goodsInfo;

    // 滚轮当前位置
    private int provinceIndex, cityIndex, countryIndex;
    // 滚轮确定时保存的位置
    int[] sizeIndices = {provinceIndex, cityIndex, countryIndex};
    /**
     * Written in submitOrder's background task from the application-wide login flag.
     */
    private boolean loggedIn;
    // 滚轮确定和取消按钮监听器
    private OnClickListener wheelClickListener;
    // 提交订单[我的地址]按钮监听事件
    private OnClickListener addressClickListener;

    /**
     * 加载城市的帮助类
     */
    private CacheDatabase locationHelper;
    /**
     * 保存Activity状态信息
     */
    private String savedProvinceName;
    /**
     * Restored names from the saved instance state; when all three are non-empty,
     * loadDefaultAddress rebuilds the wheels instead of fetching the server default address.
     */
    private String savedCityName;
    private String savedCountryName;

    /**
     * 显示提示信息的Handler
     */
    private Handler messageHandler = new Handler() {

        // The Handler is built in a field initializer while the activity is being constructed on
        // the main thread, so these toasts run there even when sendMessage is called from
        // background tasks. Codes with no case here show nothing.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19090:
                    // 订单创建成功
                    showToast("订单创建成功");
                    break;

                case 1909088:
                    // 注册成功
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;

                case -1:
                    // 网络不顺畅
                    showToast("网络不太顺畅");
                    break;

                case 20117:
                    showToast("您已经收藏过该商品");
                    break;

                case -3:
                    // 系统错误,请稍后重试
                    showToast("系统错误,请稍后重试");
                    break;

                case -2:
                    // 显示二级错误提示
                    if (msg.obj != null) {
                        String error = (String) msg.obj;
                        if (!TextUtils.isEmpty(error.trim())) {
                            showToast(error.trim());
                        }
                    } else {
                        showToast("系统错误,请稍后重试");
                    }
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.panic_buying_main);
        // 控件注册
        bindViews();
        // 默认使用货到付款模式
        payMode = Constants.PAY_MODE;
        // 读取Intent的参数
        readIntentExtras();
        // 事件绑定
        bindListeners();
        // 数据绑定
        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState letter for letter, including
            // their spelling. Only indices and display names come back; the lists themselves are
            // reloaded later.
            provinceIndex = savedInstanceState.getInt("PROVINCE_CURRENT_ITEM", 0);
            cityIndex = savedInstanceState.getInt("CITY_CURRENT_ITEM", 0);
            countryIndex = savedInstanceState.getInt("COUTRY_CURRENT_ITEM", 0);
            savedProvinceName = savedInstanceState.getString("PROVICE_NAME");
            savedCityName = savedInstanceState.getString("CITY_NAME");
            savedCountryName = savedInstanceState.getString("COUNTRY_NAME");
            provinceText.setText(savedProvinceName == null ? "" : savedProvinceName);
            cityText.setText(savedCityName == null ? "" : savedCityName);
            countryText.setText(savedCountryName == null ? "" : savedCountryName);
        }

        // Runs once per creation, unlike resetState, which onStart and onNewIntent can call again;
        // it fills the address form either from the restored names or from the user's server
        // default address.
        loadDefaultAddress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // readIntentExtras reads getIntent, so the new intent replaces the one the page started with.
        setIntent(intent);
        // With the new extras in place, resetState discards the previous product and reloads
        // everything for the new activity or advert id.
        readIntentExtras();
        resetState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("PROVINCE_CURRENT_ITEM", provinceIndex);
            outState.putInt("CITY_CURRENT_ITEM", cityIndex);
            outState.putInt("COUTRY_CURRENT_ITEM", countryIndex);
            // Saves the displayed names rather than ids; onCreate puts them back into the texts,
            // and buildConsignee later relies on the saved indices matching them.
            outState.putString("PROVICE_NAME", provinceText.getText().toString());
            outState.putString("CITY_NAME", cityText.getText().toString());
            outState.putString("COUNTRY_NAME", countryText.getText().toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 从地址、购物车等页面或下单途中返回时保留已选的款式和进度框，首次打开或下单成功后才重置
        if (goodsInfo == null || orderSuccess) {
            resetState();
        }
    }

    /**
     * 重置界面（在重新打开页面时调用）
     */
    private void resetState() {
        // Clears only product and order state; provinces, the address form and the wheel indices
        // are kept, so a reset keeps what the user typed.
        registeredUserId = null;
        loggedIn = false;
        goodsSummary = null;
        goodsId = null;
        goodsInfo = null;
        selectedStyle = null;
        colorList = null;
        sizeList = null;
        orderSuccess = false;
        progressDialog = null;
        // Stock is cached per province for one product style, so it cannot outlive the product.
        stockMap.clear();
        if (selectedGoods != null) {
            selectedGoods.clear();
        }

        loadPageData();
    }

    /**
     * 加载页面数据
     */
    private void loadPageData() {
        // initBanner shows the loading image first and bindClickEvents puts back the placeholder
        // submit listener; the province and goods loads then run as independent tasks with no
        // fixed finishing order.
        initBanner();
        bindClickEvents();
        loadProvinces();
        loadGoods();
    }

    private String readDefaultCity() {
        // Returns the province id last saved by saveDefaultCity from the province spinner, or null
        // if nothing has been saved yet.
        SharedPreferences prefs = this.getSharedPreferences("DefaultCityXml", Context.MODE_PRIVATE);
        String defaultProvinceId = prefs.getString("defaultCity", null);
        return defaultProvinceId;
    }

    /**
     * 保存默认城市的id
     */
    private void saveDefaultCity(String cityId) {
        // commit writes synchronously; it runs on each province spinner selection, so the last
        // province picked becomes the default on the next load.
        SharedPreferences prefers = this.getSharedPreferences("DefaultCityXml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefers.edit();
        editor.putString("defaultCity", cityId);
        editor.commit();
    }

    /**
     * 加载省级信息
     */
    private void loadProvinces() {
        // Reset on each load so that the spinner's first selection callback, which can come from
        // setSelection below, does not show an alert.
        firstProvinceSelection = true;
        if (locationHelper == null) {
            locationHelper = CacheDatabase.getInstance(this);
        }
        new BaseAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // loadDefaultAddress fills provinces under the same lock, so whichever task runs
                // first loads the list and the other reuses it.
                synchronized (PanicBuyingMainActivity.this) {
                    if (provinces == null) {
                        provinces = locationHelper.getProvinces();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                provinceAdapter = new ArrayAdapter<Province>(PanicBuyingMainActivity.this, android.R.layout.simple_spinner_item, provinces);
                provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                provinceSpinner.setAdapter(provinceAdapter);

                // 设置初始选中的城市内容
                defaultProvinceId = readDefaultCity();
                // Default province order: the saved id, otherwise the located province name
                // matched against the list, otherwise the fixed pair 北京 / "2". If there is no
                // address provider, the id stays null and the lookup below logs an error.
                if (defaultProvinceId == null) {
                    if (Huimai365Application.addressProvider != null) {
                        // 没有保存的默认省份时使用定位结果
                        AddressProvider.Address address = Huimai365Application.addressProvider.getAddress();
                        if (address.province != null) {
                            defaultProvinceName = address.province;
                            boolean success = false;
                            for (int i = 0; i < provinces.size(); i++) {
                                // Exact string equality: a located name must be spelled exactly as
                                // in the province table to match.
                                if ((defaultProvinceName).equals(provinces.get(i).getProvinceName())) {
                                    defaultProvinceId = provinces.get(i).getProvinceId();
                                    success = true;
                                    break;
                                }
                            }
                            if (!success) {
                                LogUtils.e("PanicBuyingMainActivity", "使用LocationUtil获取defaultProvinceId时未获取到数据:defaultProvince=" + defaultProvinceName);
                                defaultProvinceName = "北京";
                                defaultProvinceId = "2";
                            }
                        } else {
                            // 使用LocationUtil获取数据也失败，则选用默认值
                            defaultProvinceName = "北京";
                            defaultProvinceId = "2";
                        }
                    }


                }
                // Assigned before the id is checked against the list, so it can hold an id that no
                // province has.
                currentProvinceId = defaultProvinceId;
                // 通过省ID获取省名
                boolean success = false;
                // Resolves the name from the id, so a name found by location is replaced by the
                // list's own spelling once the ids match; an empty or unknown id leaves the
                // earlier name in place.
                for (int i = 0; i < provinces.size(); i++) {
                    if (!(TextUtils.isEmpty(defaultProvinceId)) && (defaultProvinceId).equals(provinces.get(i).getProvinceId())) {
                        defaultProvinceName = provinces.get(i).getProvinceName();
                        success = true;
                        break;
                    }
                }
                if (!success) {
                    LogUtils.e("PanicBuyingMainActivity", "未获取到默认的省信息,defaultProvinceId=" + defaultProvinceId);
                }
                // Can stay null when no default is found; the colour and size listeners test it
                // before loading stock.
                currentProvinceName = defaultProvinceName;
                if (!TextUtils.isEmpty(defaultProvinceName)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        if ((defaultProvinceName).equals(provinces.get(i).getProvinceName())) {
                            provinceSelectedIndex = i;
                        }
                    }
                }

                // The selection is set before the listener is attached, but the spinner may still
                // report it to the listener once laid out, which is what firstProvinceSelection
                // absorbs.
                provinceSpinner.setSelection(provinceSelectedIndex);
                provinceSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Updates the current province and saves its id, then acts on the style
                        // state: missing colour, size or both shows an alert (except on the first
                        // callback), and a complete pick that matches a server style loads stock.
                        // Example: colour "red" with no size shows "请先选择尺寸". The flag is cleared
                        // only in the alert branches.
                        currentProvinceName = provinces.get(position).getProvinceName();
                        currentProvinceId = provinces.get(position).getProvinceId();
                        // 保存默认省份
                        saveDefaultCity(provinces.get(position).getProvinceId());
                        // 当颜色和尺寸都已选择且matchSelectedStyle()返回true时才加载库存
                        if (selectedStyle == null || (selectedStyle.color == null && selectedStyle.size == null)) {
                            if (firstProvinceSelection) {
                                firstProvinceSelection = false;
                            } else {
                                showAlert("请先选择颜色和尺寸");
                            }
                        } else if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
                            if (firstProvinceSelection) {
                                firstProvinceSelection = false;
                            } else {
                                showAlert("请先选择颜色");
                            }
                        } else if (selectedStyle != null && selectedStyle.size == null && selectedStyle.color != null) {
                            if (firstProvinceSelection) {
                                firstProvinceSelection = false;
                            } else {
                                showAlert("请先选择尺寸");
                            }
                        } else if (matchSelectedStyle()) {
                            // 选择省后，直接请求库存信息
                            loadStock();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }.executeTask();
    }

    /**
     * 加载库存
     */
    private void loadStock() {
        // Placeholder listener for the time the request runs, so submitting cannot go ahead on an
        // old stock result.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PanicBuyingMainActivity.this, "正在获取库存...", Toast.LENGTH_SHORT).show();
            }
        });
        stockFrame.setVisibility(View.VISIBLE);
        stockProgress.setVisibility(View.VISIBLE);
        stockHintText.setVisibility(View.INVISIBLE);

        new BaseAsyncTask<Void, Void, List<StockInfo>>() {

            @Override
            protected List<StockInfo> doInBackground(Void... params) {
                // goods_ids has the form goodsId-productId-count with count fixed at 1; for
                // example goodsId 1001 and productId 55 give "1001-55-1", the same triple format
                // buildOrderInfo sends.
                String goodsIds = goodsId + "-" + selectedStyle.getProductId() + "-1";
                HashMap<String, String> requestMap = new HashMap<String, String>();
                requestMap.put("goods_ids", goodsIds);
                requestMap.put("prov_id", currentProvinceId);
                String result = null;
                List<StockInfo> infos = null;

                result = ApiClient.request("getProductStock", requestMap);

                LogUtils.i("stock", "获取的结果为:" + result + ", okColorStyleInfo:" + selectedStyle.productId + ",goodsId:" + goodsId);
                // A null response shows the network toast; an error is detected by searching the
                // raw text for "err_msg" rather than by parsing it.
                if (result == null) {
                    sendMessage(-1, null);
                } else if (result.contains("err_msg")) {
                    LogUtils.e("PanicBuyingMainActivity", "err_msg");
                    try {
                        JsonUtils.handleError(result, messageHandler);
                    } catch (JSONException e) {
                        sendMessage(-3, null);
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String info = JsonUtils.getString(result, "info");
                        // Missing info or list returns null, which onPostExecute treats as out of
                        // stock.
                        if (TextUtils.isEmpty(info)) {
                            return null;
                        }

                        String list = JsonUtils.getString(info, "list");

                        if (TextUtils.isEmpty(list)) {
                            return null;
                        }

                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<StockInfo>>() {
                        }.getType();
                        infos = gson.fromJson(list, listType);
                        // An empty list is turned into null so both cases are handled as "no stock
                        // data".
                        if (infos == null || infos.size() <= 0) {
                            infos = null;
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                }

                return infos;
            }

            @Override
            protected void onPostExecute(List<StockInfo> result) {
                // 直购按钮显示
                stockFrame.setVisibility(View.VISIBLE);
                stockProgress.setVisibility(View.INVISIBLE);
                stockHintText.setVisibility(View.VISIBLE);
                submitButton.setOnClickListener(addressClickListener);
                if ((!isCancelled()) && result != null) {
                    stockMap.put(currentProvinceId, result);
                    // Only the first entry's num is read, parsed as an int: "3" shows 有货 and "0"
                    // shows 无货.
                    if (Integer.parseInt(result.get(0).num) > 0) {
                        stockHintText.setText("有货");
                    } else {
                        stockHintText.setText("无货");
                    }

                }

                // Dropping the entry makes prepareOrderGoods report the product as unavailable in
                // this province.
                if (!isCancelled() && result == null) {
                    stockMap.remove(currentProvinceId);
                    stockHintText.setText("无货");
                }
            }
        }.executeTask();
    }

    /**
     * 刷新城市信息
     *
     * @param provId 省在列表中的位置
     */
    private void updateCities(int provId) {
        // provId is a list position, not a province id. Cities are read from the local cache on
        // the calling thread, and cityIndex must already be valid for the new list, which is why
        // the province scroll listener sets it to 0 first.
        String selectedId = provinces.get(provId).getProvinceId();

        cities = locationHelper.getCities(selectedId);
        cityNames = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            cityNames[i] = cities.get(i).getCityName();
        }

        cityWheel.setAdapter(new WheelAdapter<String>(cityNames));
        cityWheel.setCurrentItem(cityIndex);
        // Cascades to the counties of the city at cityIndex, so one call refreshes both lower
        // wheels.
        updateCountries(cityIndex);
    }

    /**
     * 刷新区县信息
     *
     * @param cityId 市在列表中的位置
     */
    protected void updateCountries(int cityId) {
        LogUtils.i("PanicBuyingMainActivity", "cityCurrentItem2 = " + cityId);
        // countryIndex must be a valid position in the new county list; the scroll listeners and
        // fillAddress set it before calling.
        String selectedId = cities.get(cityId).getCityId();
        countries = locationHelper.getCountries(selectedId);
        countryNames = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            countryNames[i] = countries.get(i).getCountryName();
        }

        countryWheel.setAdapter(new WheelAdapter<String>(countryNames));
        countryWheel.setCurrentItem(countryIndex);
    }

    /**
     * 根据商品编号加载商品信息
     */
    private void loadGoods() {
        // The content stays hidden until loadGoodsDetail succeeds; only the progress bar shows
        // meanwhile.
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        new BaseAsyncTask<String, Integer, List<GoodsSummaryInfo>>() {

            @Override
            protected List<GoodsSummaryInfo> doInBackground(String... params) {
                List<GoodsSummaryInfo> resultList = null;
                HashMap<String, String> requestMap = new HashMap<String, String>();
                String resultTemp = null;
                // 活动类
                if (type.equals("activity_procuct")) {
                    requestMap.put("activityId", activityId);
                    resultTemp = ApiClient.request("getActivityGoods", requestMap);
                    LogUtils.i("ActivityGoods", resultTemp);
                } else if (type.equals("adv_Procuct")) {
                    // 广告类
                    requestMap.put("advId", advId);
                    resultTemp = ApiClient.request("getAdvertGoods", requestMap);
                }


                if (null == resultTemp) {
                    sendMessage(-1, null);
                    return null;
                } else if (JsonUtils.isErrorResponse(resultTemp)) {
                    // Sends -2 without text, so messageHandler shows its generic system-error
                    // toast; the server's message only goes to the log.
                    sendMessage(-2, null);
                    try {
                        LogUtils.e("PanicBuyingMainActivity", "获取购物狂得到error_msg:" + JsonUtils.getString(resultTemp, "err_msg"));
                    } catch (JSONException e) {
                        sendMessage(-3, null);
                        e.printStackTrace();
                    }
                    return null;
                }
                try {
                    // Only code "0" is parsed into the list; any other code is recorded and the
                    // result stays null.
                    if (("0").equals(JsonUtils.getString(resultTemp, "code"))) {
                        String listJson = JsonUtils.getString(JsonUtils.getString(resultTemp, "info"), "list");
                        Type listType = new TypeToken<ArrayList<GoodsSummaryInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        resultList = NBSGsonInstrumentation.fromJson(gson, listJson, listType);

                    } else {
                        ErrorLogger.record("ProductListView", "The request json code equals '0'.");
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    sendMessage(-3, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(-3, null);
                }
                return resultList;
            }

            @Override
            protected void onPostExecute(List<GoodsSummaryInfo> result) {
                LogUtils.i("PanicBuyingMainActivity", "onPostExecute得到的结果:" + result);
                // The page handles one product, so only the first entry is used; its goodsId feeds
                // the colour/size and detail loads, which then run side by side. With no entries,
                // the progress bar is hidden and the content stays invisible.
                if (!isCancelled() && result != null && result.size() > 0) {
                    goodsSummary = result.get(0);
                    goodsId = goodsSummary.goodsId;
                    loadColorStyles();
                    loadGoodsDetail();
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }.executeTask();
    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetail() {
        new BaseAsyncTask<String, Integer, GoodsInfo>() {

            @Override
            protected GoodsInfo doInBackground(String... params) {
                // Runs with goodsId passed from executeTask; an empty id throws inside the
                // background task instead of sending a request.
                if (TextUtils.isEmpty(params[0])) {
                    throw new IllegalArgumentException("参数为空");
                }

                GoodsInfo info = null;

                HashMap<String, String> requestMap = new HashMap<String, String>();
                requestMap.put("goodsId", params[0]);

                String result = ApiClient.requestRaw("getGoodsDetails", requestMap);
                if (TextUtils.isEmpty(result)) {
                    // 请求出错
                    sendMessage(-1, null);
                } else if (JsonUtils.isErrorResponse(result)) {
                    // 请求成功但出错
                    LogUtils.e("PanicBuyingMainActivity", "获取商品详情返回结果为error message");
                    try {
                        JsonUtils.handleError(result, messageHandler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                } else {

                    try {
                        String resultInfo = JsonUtils.getString(result, "info");
                        if (!TextUtils.isEmpty(resultInfo)) {
                            info = JsonUtils.fromJson(resultInfo, GoodsInfo.class);
                        } else {
                            info = null;
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }

                }

                return info;
            }

            @Override
            protected void onPostExecute(GoodsInfo result) {
                // The progress bar is hidden in every case, but the content becomes visible only
                // when a detail was parsed.
                progressBar.setVisibility(View.INVISIBLE);
                if (!isCancelled() && result != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    goodsInfo = result;
                    nameText.setText(result.getGoodsName());
                    goodsCodeText.setText(result.getGoodSn());
                    // A positive remaindTime shows the discount price, otherwise the normal price;
                    // the int cast drops the fraction, so "199.90" shows as "199元".
                    // prepareOrderGoods picks the order price by the same rule.
                    if (goodsInfo.remaindTime > 0) {
                        priceText.setText((int) (Double.parseDouble(result.discountPrice)) + "元");
                    } else {
                        priceText.setText((int) (Double.parseDouble(result.getPrice())) + "元");
                    }
                    marketPriceText.setText((int) (Double.parseDouble(result.getMarketPrice())) + "元");
                    // 加载图片显示在ViewPager位置
                    List<String> pics = result.getPics();
                    ImagePagerAdapter adapter = new ImagePagerAdapter(PanicBuyingMainActivity.this);
                    adapter.setPics(pics);
                    productPager.setAdapter(adapter);
                }
            }
        }.executeTask(goodsId);
    }

    /**
     * 加载商品的颜色/样式
     */
    private void loadColorStyles() {
        new BaseAsyncTask<String, Void, List<ColorStyleInfo>>() {
            @Override
            protected List<ColorStyleInfo> doInBackground(String... params) {
                // Same guard as the detail load: the background task fails if goodsId is empty.
                if (TextUtils.isEmpty(params[0])) {
                    throw new IllegalStateException("传入的参数为空");
                }
                List<ColorStyleInfo> styles = null;
                HashMap<String, String> requestMap = new HashMap<String, String>();
                requestMap.put("goodsId", params[0]);
                String result = ApiClient.request("getColorStyle", requestMap);
                LogUtils.i("colorsize", "取到的颜色样式详情结果为:" + result);

                if (result == null) {
                    sendMessage(-1, null);
                } else if (JsonUtils.isErrorResponse(result)) {
                    LogUtils.e("PanicBuyingMainActivity", "获取颜色样式返回结果为error message");
                    try {
                        JsonUtils.handleError(result, messageHandler);
                    } catch (JSONException e) {
                        sendMessage(-3, null);
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String info = JsonUtils.getString(result, "info");
                        String list = JsonUtils.getString(info, "list");
                        if (TextUtils.isEmpty(list)) {
                            return null;
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<ColorStyleInfo>>() {
                        }.getType();
                        styles = gson.fromJson(list, listType);
                        // TreeSets drop duplicates and sort by natural string order: styles
                        // (red,M), (red,L), (blue,M) give colours [blue, red] and sizes [L, M].
                        // Both lists are assigned here on the background thread and read in
                        // onPostExecute.
                        if (styles != null) {
                            // 使元素不重复
                            Set<String> tempColorSet = new TreeSet<String>();
                            Set<String> tempSizeSet = new TreeSet<String>();
                            for (int i = 0; i < styles.size(); i++) {
                                tempColorSet.add(styles.get(i).getColor());
                                tempSizeSet.add(styles.get(i).getSize());
                            }
                            colorList = new ArrayList<String>(tempColorSet);
                            sizeList = new ArrayList<String>(tempSizeSet);
                        } else {
                            styles = null;
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                }
                return styles;
            }

            @Override
            protected void onPostExecute(List<ColorStyleInfo> result) {
                if (isCancelled()) {
                    return;
                }
                if (result != null) {
                    styleList = result;

                    // An empty list hides the row. With more than one value a placeholder goes to
                    // position 0; a single value gets none, so that value is itself at position 0.
                    if (colorList.size() == 0) {
                        colorLayout.setVisibility(View.GONE);
                    } else {
                        if (colorList.size() > 1) {
                            colorList.add(0, "--请选择--");
                        }
                        colorAdapter = new ArrayAdapter<String>(PanicBuyingMainActivity.this, R.layout.spinner_style, colorList);
                        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        colorSpinner.setAdapter(colorAdapter);
                        colorSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // A placeholder exists only when at least two real values were
                                // present, so the list then has at least three entries; for
                                // example two colours give [placeholder, a, b]. Choosing the
                                // placeholder clears the colour but keeps any size.
                                if (colorList.size() > 2 && position == 0) {
                                    stockHintText.setVisibility(View.INVISIBLE);
                                    if (selectedStyle != null) {
                                        selectedStyle.color = null;
                                    }
                                } else {
                                    if (selectedStyle == null) {
                                        selectedStyle = new ColorStyleInfo();
                                    } else {
                                        // Works on a clone, so the previous ColorStyleInfo object
                                        // is not changed in place.
                                        copySelectedStyle();
                                    }

                                    selectedStyle.color = (colorList.get(position) == null ? null : new String(colorList.get(position)));
                                    // A match is checked only once both parts are set. A missing
                                    // combination shows an alert and clears the whole selection in
                                    // memory, although the spinners keep showing what was picked.
                                    if (selectedStyle.size != null) {
                                        if (!matchSelectedStyle()) {
                                            showAlert("颜色为" + selectedStyle.color + "尺寸为" + selectedStyle.size + "的商品不存在，请选择其它款式");
                                            selectedStyle = null;
                                        } else {
                                            // Stock loads only once a province is known; otherwise
                                            // the province spinner loads it after its own
                                            // selection.
                                            if (currentProvinceName != null) {
                                                loadStock();
                                            }
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Selecting position 0 fires the listener; with a single colour this
                        // selects that colour straight away.
                        colorSpinner.setSelection(0);
                    }

                    if (sizeList.size() == 0) {
                        sizeLayout.setVisibility(View.GONE);
                    } else {
                        if (sizeList.size() > 1) {
                            sizeList.add(0, "--请选择--");
                        }
                        sizeAdapter = new ArrayAdapter<String>(PanicBuyingMainActivity.this, android.R.layout.simple_spinner_item, sizeList);
                        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sizeSpinner.setAdapter(sizeAdapter);
                        sizeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Mirror of the colour listener: the placeholder clears the size,
                                // a real value is stored on a clone, and once a colour is also set
                                // the pair must match a server style before stock is loaded.
                                if (sizeList.size() > 2 && position == 0) {
                                    if (selectedStyle != null) {
                                        selectedStyle.size = null;
                                    }
                                    stockHintText.setVisibility(View.INVISIBLE);
                                } else {
                                    if (selectedStyle == null) {
                                        selectedStyle = new ColorStyleInfo();
                                    } else {
                                        copySelectedStyle();
                                    }
                                    selectedStyle.size = (sizeList.get(position) == null ? null : new String(sizeList.get(position)));

                                    if (selectedStyle.color != null) {
                                        if (!matchSelectedStyle()) {
                                            showAlert("颜色为" + selectedStyle.color + "尺寸为" + selectedStyle.size + "的商品不存在，请选择其它款式");
                                            selectedStyle = null;
                                        } else {
                                            if (currentProvinceName != null) {
                                                loadStock();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // As with colours, a single size becomes selected at once through this
                        // call.
                        sizeSpinner.setSelection(0);
                    }

                }
            }
        }.executeTask(goodsId);
    }

    /**
     * 拷贝selectedStyle
     */
    private void copySelectedStyle() {
        // Replaces selectedStyle with its clone; if cloning is refused, selectedStyle becomes
        // null.
        ColorStyleInfo style;
        try {
            style = (ColorStyleInfo) selectedStyle.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            style = null;
        }
        selectedStyle = style;
    }

    /**
     * 订单前的数据校验
     */
    private boolean prepareOrderGoods() {

        /**
         * 如果未设定颜色和尺寸,显示提示信息
         */
        if (selectedStyle == null) {
            // Checks run in order: a style exists, colour and size are both set, then stock in the
            // current province; every failure shows an alert whose OK button scrolls to the
            // colour/size row. A style object with both parts null passes these checks and is
            // stopped by the stock check.
            showAlert("请选择颜色和尺寸");
            return false;
        } else if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
            // 设置了尺寸,但是没有设置颜色
            showAlert("请选择颜色");
            return false;
        } else if (selectedStyle != null && selectedStyle.color != null && selectedStyle.size == null) {
            // 设置了颜色,但是没有设置尺寸
            showAlert("请选择尺寸");
            return false;
        }

        // Uses the cached stock for the current province only; a missing entry or a first num of 0
        // or less gives the alert, and the method returns false at its end.
        if (stockMap.get(currentProvinceId) == null || Integer.parseInt(stockMap.get(currentProvinceId).get(0).num) <= 0) {
            showAlert("您选择的该款式的商品在" + currentProvinceName + "无货,请选择其他款式或者其他省份.");
        } else {
            // 处理选中商品的数量、颜色和尺寸等信息
            goodsSummary.productId = selectedStyle.productId;
            goodsSummary.beginTime = goodsInfo.beginTime;

            if (goodsInfo.remaindTime > 0) {
                goodsSummary.price = goodsInfo.discountPrice;
            } else {
                goodsSummary.price = goodsInfo.price;
            }
            goodsSummary.endTime = goodsInfo.endTime;
            goodsSummary.count = 1;
            goodsSummary.goodsId = goodsInfo.goodsId;
            goodsSummary.goodsDesc = goodsInfo.goodsDesc;
            goodsSummary.goodsName = goodsInfo.goodsName;
            goodsSummary.marketPrice = goodsInfo.maketPrice;

            // A fresh object holding only colour and size, so the order summary does not share
            // selectedStyle.
            ColorStyleInfo info = new ColorStyleInfo();
            info.color = selectedStyle.color;
            info.size = selectedStyle.size;
            goodsSummary.colorSize = info;

            if (goodsSummary.picUrl == null) {
                // Falls back to the first detail picture when the goods list gave no picture URL.
                goodsSummary.picUrl = goodsInfo.pics.get(0);
            }
            // A new one-item list each time, so retrying a submit never doubles the goods.
            selectedGoods = new ArrayList<GoodsSummaryInfo>();
            selectedGoods.add(goodsSummary);

            return true;
        }
        return false;

    }

    /**
     * 发送Message
     *
     * @param what 消息类型
     * @param obj  消息内容,为null时不设置
     */
    private void sendMessage(int what, Object obj) {
        // Called from background threads; the message is queued to messageHandler, and obj stays
        // null when none is given so the handler's null check applies.
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        if (null != obj) {
            msg.obj = obj;
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * 获取订单信息
     */
    private String buildOrderInfo() {
        // Builds "goodsId-productId-count" for each item with a positive count, joined by "_"; one
        // item with goodsId 1001, productId 55 and count 1 gives "1001-55-1". It returns null when
        // there are no goods or when the only item has a count of 0.
        StringBuffer buffer = new StringBuffer();
        if (selectedGoods == null || selectedGoods.size() == 0) {
            sendMessage(0, "未获取到该商品，请退出重进");
            return null;
        } else if (selectedGoods.size() == 1 && selectedGoods.get(0).count == 0) {

            return null;
        } else {
            for (int i = 0; i < selectedGoods.size(); i++) {
                GoodsSummaryInfo summary = selectedGoods.get(i);
                if (summary.count > 0) {
                    buffer.append(summary.goodsId);
                    buffer.append("-");
                    buffer.append(summary.productId);
                    buffer.append("-");
                    buffer.append(summary.count);

                    if (i + 1 < selectedGoods.size()) {
                        buffer.append("_");
                    }
                }

            }
            return buffer.toString();
        }

    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // Must run before anything else touches these fields; every id belongs to the
        // panic_buying_main layout set just before in onCreate.
        submitButton = (TextView) this.findViewById(R.id.btn_car_submit_order);
        consigneeEdit = (EditText) this.findViewById(R.id.consignee);
        returnImage = (ImageView) findViewById(R.id.iv_product_detail_return);
        searchImage = (ImageView) this.findViewById(R.id.btn_product_detail_search_btn);
        progressBar = (ProgressBar) findViewById(R.id.pb_product_detail_content);
        detailAddressEdit = (EditText) this.findViewById(R.id.detail_address);
        phoneEdit = (EditText) this.findViewById(R.id.mobile_phone_number);
        provinceText = (TextView) this.findViewById(R.id.btn_province);
        cityText = (TextView) this.findViewById(R.id.btn_city);
        countryText = (TextView) this.findViewById(R.id.btn_country);
        nextImage = (ImageView) findViewById(R.id.iv_product_detail_image_next);
        previousImage = (ImageView) findViewById(R.id.iv_product_detail_image_previous);
        cartImage = (ImageView) findViewById(R.id.iv_shopping_cart);
        scrollView = (AdvancedScrollView) findViewById(R.id.sc_product_detail);
        productPager = (ViewPager) findViewById(R.id.vp_product_info);
        nameText = (TextView) findViewById(R.id.tv_product_detail_name);
        goodsCodeText = (TextView) findViewById(R.id.tv_product_detail_goods_code);
        marketPriceText = (TextView) findViewById(R.id.tv_product_detail_market_price);
        priceText = (TextView) findViewById(R.id.tv_product_detail_ugo_price);

        cartCountText = (TextView) findViewById(R.id.shopping_cart_goods_count);
        provinceWheel = (WheelView) this.findViewById(R.id.wheel_province);
        cityWheel = (WheelView) this.findViewById(R.id.wheel_city);
        countryWheel = (WheelView) this.findViewById(R.id.wheel_country);
        wheelLayout = (LinearLayout) this.findViewById(R.id.layout_wheel);
        colorSpinner = (Spinner) this.findViewById(R.id.sp_color);
        sizeSpinner = (Spinner) findViewById(R.id.sp_size);
        provinceSpinner = (Spinner) findViewById(R.id.sp_stock);
        addressText = (TextView) this.findViewById(R.id.myaddress);
        chooseAddressLayout = findViewById(R.id.ll_panic_buying_choose_address);

        stockProgress = (ProgressBar) findViewById(R.id.pb_stock);
        stockFrame = (FrameLayout) findViewById(R.id.fr_stock);
        stockHintText = (TextView) findViewById(R.id.tv_stock_has);

        sizeColorLayoutGroup = findViewById(R.id.ll_size_color_stork_btn);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
        stockLayout = (LinearLayout) findViewById(R.id.ll_stock);

    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        addressClickListener = new OnClickListener() {
            // Holds the last Intent built by this listener; only the address case assigns it.
            Intent intent = null;

            // Shared by the submit button, once stock is known, and the "my address" text; the
            // soft keyboard is hidden first so it does not cover alerts or the next page.
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                if (getSystemService(Context.INPUT_METHOD_SERVICE) != null
                        && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                switch (v.getId()) {
                    case R.id.btn_car_submit_order: // 下单
                        // Style and stock are checked before the consignee fields, and && means
                        // the address is not checked at all while the style check fails.
                        if (prepareOrderGoods() && validateConsignee()) {
                            submitOrder();
                        }
                        break;
                    case R.id.myaddress: // 我的地址
                        intent = new Intent(PanicBuyingMainActivity.this, UserAccountAddressActivity.class);
                        intent.putExtra(Constants.ADDRESS_SELECT_MODE, 1);
                        // Request code 2 is the one onActivityResult handles; ADDRESS_SELECT_MODE
                        // 1 is passed to the address page as given.
                        startActivityForResult(intent, 2);
                        break;
                    default:
                        break;
                }
            }
        };

        wheelClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping any address text opens the wheels; Cancel restores the indices saved by
                // the last OK or fillAddress, and OK writes the names to the texts and saves the
                // current indices.
                switch (v.getId()) {
                    case R.id.btn_province: // 选择省
                    case R.id.btn_city:
                    case R.id.btn_country:
                        // 隐藏键盘
                        // 关闭软键盘
                        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null
                                && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        showWheel(View.VISIBLE);
                        break;
                    case R.id.btn_wheel_cancel:// 取消
                        wheelLayout.setVisibility(View.GONE);
                        provinceIndex = sizeIndices[0];
                        cityIndex = sizeIndices[1];
                        countryIndex = sizeIndices[2];
                        break;
                    case R.id.btn_wheel_ok:// 确定

                        // Reads the current cities and countries lists, which the wheel scroll
                        // listeners keep in step with the indices.
                        fillAddressText();
                        wheelLayout.setVisibility(View.GONE);
                        sizeIndices[0] = provinceIndex;
                        sizeIndices[1] = cityIndex;
                        sizeIndices[2] = countryIndex;
                        break;
                }

            }
        };
        // 返回、搜索和购物车点击监听
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_product_detail_return:
                    case R.id.btn_panic_buying_return_to_buy:// 返回点击监听
                        finish();
                        break;
                    case R.id.btn_product_detail_search_btn: // 进入搜索页面
                        Intent searchIntent = new Intent(PanicBuyingMainActivity.this, SearchBrandActivity.class);
                        startActivity(searchIntent);
                        break;
                    case R.id.iv_shopping_cart:
                    case R.id.rl_shopping_cart_group: // 购物车点击
                        Intent shopCartIntent = new Intent(PanicBuyingMainActivity.this, ShoppingCartActivity.class);
                        startActivity(shopCartIntent);
                        break;
                    default:
                        break;
                }
            }
        };

        // Only these three views are attached here; the submit button and address text are wired
        // in bindClickEvents and loadStock.
        searchImage.setOnClickListener(listener);
        cartImage.setOnClickListener(listener);
        returnImage.setOnClickListener(listener);
    }

    /**
     * 绑定点击事件
     */
    public void bindClickEvents() {
        // Runs on each page load. The placeholder submit listener stays until a stock result
        // arrives, and the address chooser is shown and wired only when the application-wide login
        // flag is set at this moment.
        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(PanicBuyingMainActivity.this, "正在获取库存...", Toast.LENGTH_SHORT).show();
            }
        });
        provinceText.setOnClickListener(wheelClickListener);
        cityText.setOnClickListener(wheelClickListener);
        countryText.setOnClickListener(wheelClickListener);
        findViewById(R.id.btn_wheel_ok).setOnClickListener(wheelClickListener);
        findViewById(R.id.btn_wheel_cancel).setOnClickListener(wheelClickListener);
        if (!Huimai365Application.loggedIn) {
            chooseAddressLayout.setVisibility(View.GONE);
        } else {
            chooseAddressLayout.setVisibility(View.VISIBLE);
            addressText.setOnClickListener(addressClickListener);
        }
    }

    /**
     * @param isVisibility 滚轮显示与隐藏
     */
    public void showWheel(int isVisibility) {
        // Rebuilds the province wheel from provinces and restores the saved positions through
        // updateCities, so provinces must be loaded before the wheels are opened.
        wheelLayout.setVisibility(isVisibility);

        // 省级选项
        provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames[i] = provinces.get(i).getProvinceName();
        }

        provinceWheel.setAdapter(new WheelAdapter<String>(provinceNames));
        provinceWheel.setCurrentItem(provinceIndex);
        updateCities(provinceIndex);

        // 省级滚轮移动监听器
        provinceWheel.addScrollListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A new province makes the old city and county positions meaningless, so both go
                // back to 0 before updateCities rebuilds the lower wheels.
                if (provinceIndex != provinceWheel.getCurrentItem()) {
                    provinceIndex = provinceWheel.getCurrentItem();
                    cityIndex = 0;
                    countryIndex = 0;
                    updateCities(provinceIndex);
                    provinceWheel.invalidate();
                }
            }
        });

        // 市滚轮移动监听器
        cityWheel.addScrollListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A new city resets only the county position before its wheel is rebuilt.
                if (cityIndex != cityWheel.getCurrentItem()) {
                    cityIndex = cityWheel.getCurrentItem();
                    countryIndex = 0;
                    updateCountries(cityIndex);
                    cityWheel.invalidate();
                }
            }
        });

        // 县级滚轮移动监听器
        countryWheel.addScrollListener(new WheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The lowest wheel has nothing to cascade to; it only records the position.
                if (countryIndex != countryWheel.getCurrentItem()) {
                    countryIndex = countryWheel.getCurrentItem();
                    countryWheel.invalidate();
                }
            }
        });
    }

    /**
     * 读取Intent传递的参数
     */
    private void readIntentExtras() {
        // Each value is null when the extra is absent; type decides which endpoint loadGoods calls
        // and whether activityId or advId is sent.
        activityId = getIntent().getStringExtra("activityId");
        activityDesc = getIntent().getStringExtra("activityDesc");
        type = getIntent().getStringExtra("type");
        advId = getIntent().getStringExtra("advId");
        LogUtils.i("ADVID", "advId = " + advId);
    }

    /**
     * 初始化管理图片的ViewPager
     */
    private void initBanner() {

        // Placeholder showing a single loading image until loadGoodsDetail sets the real picture
        // adapter; pageImage keeps the last inflated view, which destroyItem removes.
        PagerAdapter adapter = new PagerAdapter() {
            private ImageView pageImage;

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (pageImage != null) {
                    container.removeView(pageImage);
                }
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                pageImage = (ImageView) View.inflate(PanicBuyingMainActivity.this, R.layout.item_product_detail_vp, null);
                pageImage.setImageResource(R.drawable.product_detail_vp_loading);
                container.addView(pageImage);
                return pageImage;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        };
        productPager.setAdapter(adapter);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Expects prepareOrderGoods to have returned true, so selectedGoods holds the item; the
        // dialog cannot be cancelled and stays up until the task ends.
        progressDialog = createProgressDialog();
        progressDialog.show();
        String goodsInfoStr = "";
        String productInfoStr = "";
        for (int i = 0; i < selectedGoods.size(); i++) {
            // Analytics text adds "-" after each product id and "---" after each name; one item
            // with productId 55 and name X gives "55-" and "X---".
            productInfoStr = productInfoStr + selectedGoods.get(i).productId + "-";
            goodsInfoStr = goodsInfoStr + selectedGoods.get(i).getGoodsName() + "---";
        }
        // 统计提交订单点击
        HashMap<String, String> cartMap = new HashMap<String, String>();
        cartMap.put("product_id", productInfoStr);
        cartMap.put("product_name", goodsInfoStr);
        // umeng统计
        MobclickAgent.onEvent(this, "BTN_GOTO_PAY_IN_PAY_ORDER_PAGE_CLICKED", cartMap);
        StatService.onEvent(this, "BTN_GOTO_PAY_IN_PAY_ORDER_PAGE_CLICKED", goodsInfoStr);
        new BaseAsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                // The login flag is read on the background thread; logged-in users order directly,
                // others go through registerUser, which itself calls createOrder when it can.
                if (Huimai365Application.loggedIn) {
                    // 判断用户是否登录
                    loggedIn = true;
                    createOrder();
                    LogUtils.i("createOrder", "postCreateOrder");
                } else {
                    loggedIn = false;
                    registerUser();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The dialog is dismissed whether or not the order went through; error toasts were
                // already queued by the background work.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // createOrder set this flag in the same background task, so it is final by the
                // time this runs; the next onStart sees it and resets the page.
                if (orderSuccess) {
                    LogUtils.i("PanicBuyingMainActivity", "registerUserId:" + registeredUserId);
                    LogUtils.i("PanicBuyingMainActivity", "pay_mode:" + payMode);

                    // A non-empty id means registerUser created an account during this submit.
                    boolean isFromRegister = !TextUtils.isEmpty(registeredUserId);

                    Intent intent = new Intent(PanicBuyingMainActivity.this, PanicBuyingSuccedActivity.class);

                    Bundle bundle = new Bundle();
                    // The success page receives the same summary object that was ordered and the
                    // consignee built by createOrder.
                    bundle.putSerializable("GOODS", goodsSummary);
                    bundle.putSerializable("CONSIGNEE", consignee);
                    if (isFromRegister) {
                        // 新注册的用户,标记NEW_REGISTER
                        bundle.putBoolean("NEW_REGISTER", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Cleared so that a later order is not marked as coming from a new
                        // registration.
                        registeredUserId = null;
                    } else {
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }

        }.executeTask();
    }

    /**
     * 请求默认的地址
     */
    private void loadDefaultAddress() {
        // 加载数据,默认地址请求接口
        if (locationHelper == null) {
            // Lazily created, as in loadProvinces, since whichever runs first needs the cache.
            locationHelper = CacheDatabase.getInstance(this);
        }
        new BaseAsyncTask<Void, Void, UserAddressBean>() {

            @Override
            protected UserAddressBean doInBackground(Void... params) {
                // Same lock and same null check as loadProvinces, so the province list is loaded
                // only once.
                synchronized (PanicBuyingMainActivity.this) {
                    if (provinces == null) {
                        provinces = locationHelper.getProvinces();
                    }
                }
                UserAddressBean info = null;
                // 如果之前有保存过数据，将读取出来的数据显示到界面，而不是重新加载
                if (!TextUtils.isEmpty(savedProvinceName) && !TextUtils.isEmpty(savedCityName) && !TextUtils.isEmpty(savedCountryName)) {

                    // 滚轮只能在主线程设置
                    runOnUiThread(new Runnable() {
                        // Runs on the main thread with the restored provinceIndex, cityIndex and
                        // countryIndex; updateCities cascades to the counties, so both lower
                        // wheels return to their saved positions.
                        @Override
                        public void run() {
                            updateCities(provinceIndex);
                        }
                    });
                    return null;
                } else if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
                    HashMap<String, String> requestMap = new HashMap<String, String>();
                    // Only a logged-in user with a current user object gets the server default
                    // address; otherwise the form stays as it is.
                    requestMap.put("userId", Huimai365Application.currentUser.userId);

                    String result = ApiClient.request("getDefaultAddress", requestMap);
                    LogUtils.i("PanicBuyingMainActivity", "get default address:" + result);

                    if (result == null) {
                        sendMessage(-1, null);
                    } else {
                        try {
                            if (JsonUtils.isErrorResponse(result)) {
                                String errorMessage = JsonUtils.getErrorMessage(result);
                                // Error code 106 is passed over silently; any other error code
                                // shows the server's message through the -2 case.
                                if (JsonUtils.getErrorCode(result) != 106) {
                                    sendMessage(-2, errorMessage);
                                }
                                return null;
                            } else {
                                // 返回正确
                                if ("0".equals(JsonUtils.getString(result, "code"))) {
                                    // A code of "0" parses info into the address, which
                                    // onPostExecute hands to fillAddress.
                                    return JsonUtils.fromJson(JsonUtils.getString(result, "info"), UserAddressBean.class);
                                }
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            sendMessage(-3, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendMessage(-3, null);
                        }

                    }

                }

                return info;
            }

            @Override
            protected void onPostExecute(UserAddressBean result) {
                // fillAddress also positions the wheels, so this runs on the main thread after the
                // province list exists.
                if (result != null && !isCancelled()) {
                    fillAddress(result);
                }
            }
        }.executeTask();

    }

    /**
     * 校验收货人信息
     */
    private boolean validateConsignee() {
        // Checks run in order and stop at the first failure with a toast: the name must be
        // non-empty and at most 50 chars, the phone non-empty, and the detail address non-empty
        // and at most 200 chars. Lengths count Java chars.
        String consigneeStr = consigneeEdit.getText().toString();
        String telStr = phoneEdit.getText().toString();
        String detailAddressStr = detailAddressEdit.getText().toString();

        if ("".equals(consigneeStr)) {
            showToast("必须填写收货人姓名！");
            return false;
        }
        if (consigneeStr.length() > 50) {
            showToast("收货人姓名不能超过50个字符");
            return false;
        }
        if ("".equals(telStr)) {
            showToast("手机号码必须填写！");
            return false;
        }
        if ("".equals(detailAddressStr)) {
            showToast("请填写详细地址！");
            return false;
        }
        if (detailAddressStr.length() > 200) {
            showToast("详细地址不能超过200个字符");
            return false;
        }

        String provinceId, cityId, countyId;
        provinceId = provinceText.getText().toString();
        cityId = cityText.getText().toString();
        countyId = countryText.getText().toString();

        // Despite their names, these hold the displayed names; the form is rejected if any of the
        // three is empty.
        boolean isCanceled = StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId) || StringUtils.isEmpty(countyId);
        if (isCanceled) {
            showToast(getResources().getString(R.string.add_toast));
            return false;
        }
        return true;
    }

    /**
     * 收货人信息
     */
    private Consignee buildConsignee() {
        // Called from createOrder on the background thread. Text fields come from the form, while
        // province, city and county come from list positions rather than from the displayed texts.
        Consignee consignee = new Consignee();
        consignee.consigneeName = consigneeEdit.getText().toString();
        consignee.mobile = phoneEdit.getText().toString();
        consignee.tel = null;
        consignee.address = detailAddressEdit.getText().toString();
        consignee.zipCode = null;
        consignee.invoice = null;
        consignee.note = null;

        LogUtils.i("PanicBuyingMainActivity", "consignee:" + consignee + ",mobile:" + consignee.mobile + ",tel:" + consignee.tel
                + ",address" + consignee.address + ",zipCode:" + consignee.zipCode + ",invoice:" + consignee.invoice + ",note:"
                + consignee.note);

        String provinceId, cityId, countryId;
        // Chained assignments store the id in the consignee and in a local used only for the log
        // line below.
        provinceId = consignee.provinceId = provinces.get(provinceIndex).getProvinceId();
        consignee.province = provinces.get(provinceIndex).getProvinceName();
        cityId = consignee.cityId = cities.get(cityIndex).getCityId();
        consignee.city = cities.get(cityIndex).getCityName();
        countryId = consignee.countryId = countries.get(countryIndex).getCounryId();
        consignee.country = countries.get(countryIndex).getCountryName();

        LogUtils.i("PanicBuyingMainActivity", "provinceId:" + provinceId + ", cityId:" + cityId + ",countryId" + countryId);

        return consignee;

    }

    protected void fillAddressText() {
        // Needs cities and countries loaded for the current province and city positions, as the
        // wheels keep them.
        provinceText.setText(provinces.get(provinceIndex).getProvinceName());
        cityText.setText(cities.get(cityIndex).getCityName());
        countryText.setText(countries.get(countryIndex).getCountryName());
    }

    public void showAlert(String resultMessage) {
        // Every validation alert takes the user back to the colour/size row when dismissed,
        // including the province alerts.
        new AlertDialog.Builder(this).setMessage(resultMessage)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scrollToColorSize();
                    }
                }).show();
    }

    protected void putParam(String key, String value) {
        // Empty keys are logged and skipped; a null value is still stored under a valid key.
        if (!StringUtils.isEmpty(key)) {
            params.put(key, value);
        } else {
            LogUtils.d("map.put()", "key:" + key + " value:" + value);
        }
    }

    protected AlertDialog createProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the back key cannot dismiss it while the order request runs.
        builder.setCancelable(false);
        // 设置界面
        LinearLayout layout = new LinearLayout(this);
        ProgressBar bar = new ProgressBar(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        bar.setLayoutParams(params);
        // A 100 by 100 dp box; 0xAA000000 is black at an alpha of 170 of 255, about two-thirds
        // opaque.
        LayoutParams params2 = new LayoutParams(DensityUtil.dpToPx(this, 100.0F), DensityUtil.dpToPx(this, 100.0F));
        params2.gravity = Gravity.CENTER;
        layout.setLayoutParams(params2);
        layout.setBackgroundColor(0XAA000000);
        layout.addView(bar);
        builder.setView(layout);

        return builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 2 from the address page; resultCode is not checked, and a
        // missing data Intent just logs and returns.
        switch (requestCode) {
            case 2:
                // 选择地址后的回调界面，更新界面信息
                if (data == null) {
                    LogUtils.e("PanicBuyingMainActivity", "data is " + data);
                    return;
                }
                // The page returns the chosen address as the serializable extra "selectAddress".
                selectedAddress = (UserAddressBean) data.getSerializableExtra("selectAddress");
                if (selectedAddress != null) {
                    LogUtils.i("addressReturn", selectedAddress.toString());
                    fillAddress(selectedAddress);
                }
                break;
        }
    }

    /**
     * Copies the address into the form, then turns its ids into list positions by case-insensitive
     * comparison; an id that is not found leaves that position at 0.
     */
    public void fillAddress(UserAddressBean selectedAddress) {
        consigneeEdit.setText(selectedAddress.consignee);
        phoneEdit.setText(selectedAddress.mobile);
        detailAddressEdit.setText(selectedAddress.address);
        provinceText.setText(selectedAddress.province);
        cityText.setText(selectedAddress.city);
        countryText.setText(selectedAddress.county);

        provinceIndex = 0;
        cityIndex = 0;
        countryIndex = 0;

        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getProvinceId().equalsIgnoreCase(selectedAddress.provinceId)) {
                provinceIndex = i;
                break;
            }
        }
        // Must run before the city search so that cities holds this province's cities; it also
        // moves the city wheel to position 0 for now.
        updateCities(provinceIndex);
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getCityId().equalsIgnoreCase(selectedAddress.cityId)) {
                cityIndex = i;
                break;
            }
        }
        // Likewise loads this city's counties before the county search.
        updateCountries(cityIndex);
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCounryId().equalsIgnoreCase(selectedAddress.countyId)) {
                countryIndex = i;
                break;
            }
        }
        // Storing the positions here makes a later wheel Cancel return to this address rather than
        // to an older pick.
        sizeIndices[0] = provinceIndex;
        sizeIndices[1] = cityIndex;
        sizeIndices[2] = countryIndex;
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
        countryWheel.setCurrentItem(countryIndex);

    }

    public void registerUser() {
        // The phone number becomes the user name. The password is the first 8 chars of a random
        // UUID, which are hex digits; it is sent encoded and shown in plain text in the toast.
        String userNameStr = this.phoneEdit.getText().toString();
        String passwordStr = UUID.randomUUID().toString().substring(0, 8);
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("userName", userNameStr);
        requestMap.put("passWord", PasswordEncoder.encode(passwordStr));
        String result = ApiClient.request("userRegister", requestMap);
        if (result == null) {
            sendMessage(-1, null);
        } else {
            try {
                if (JsonUtils.isErrorResponse(result)) {
                    String errorMessage = JsonUtils.getString(result, "err_msg");
                    // When this exact message comes back, the order is still created, without a
                    // user id since registeredUserId stays null.
                    if (errorMessage.trim().equals("用户名已经被注册")) {
                        LogUtils.i("regisrer", "用户名已经被注册");
                        createOrder();
                    } else {
                        sendMessage(-2, "系统错误,请稍后重试");
                    }
                } else {

                    // 结果为0的请求
                    if ("0".equals(JsonUtils.getString(result, "code"))) {
                        String info = JsonUtils.getString(result, "info");
                        sendMessage(1909088, "已经帮您注册了账号,账号为您的手机号,密码为" + passwordStr);
                        if (info != null) {
                            registeredUserId = JsonUtils.getString(info, "userId");
                            createOrder();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendMessage(-3, null);
            }
        }
    }

    protected void createOrder() {
        // Cleared first so that any early return or failure leaves the success path in submitOrder
        // closed.
        orderSuccess = false;
        consignee = buildConsignee();
        String orderInfo = buildOrderInfo();
        // An empty order string stops here before any request is sent.
        if (TextUtils.isEmpty(orderInfo)) {
            sendMessage(-10010, "请添加要购买的商品.");
            orderSuccess = false;
            return;
        }
        payMode = Constants.PAY_MODE;

        LogUtils.i("createOrder", "orderInfoStr:" + orderInfo + ", delivery:COD,receivingtime1");
        UserBean userInfo;
        // A logged-in user sends their own user; a guest sends a new UserBean carrying the freshly
        // registered id when there is one.
        if (Huimai365Application.loggedIn) {
            userInfo = Huimai365Application.currentUser;
        } else {
            userInfo = new UserBean();
            if (registeredUserId != null) {
                userInfo.setUserId(registeredUserId);
            }

        }
        LogUtils.i("createOrder", "userInfo:" + userInfo);
        // The shared params map is cleared so that nothing from an earlier attempt is sent again;
        // userId and token are both set from the user id.
        params.clear();
        if (userInfo != null) {
            params.put("userId", userInfo.getUserId());
            params.put("token", userInfo.getUserId());
        }
        // Null fields left by buildConsignee, such as tel, zipCode, invoice and note, are passed
        // on as null values.
        putParam("consignee", consignee.consigneeName);
        putParam("provinceId", consignee.provinceId);
        putParam("cityId", consignee.cityId);
        putParam("countyId", consignee.countryId);
        putParam("add", consignee.address);
        putParam("postage", consignee.zipCode);
        putParam("mobile", consignee.mobile);
        putParam("tel", consignee.tel);
        putParam("orderinfo", orderInfo);
        putParam("invoice", consignee.invoice);
        // Delivery is fixed as cash on delivery with receiving time "1" for every order from this
        // page.
        putParam("delivery", "COD");
        putParam("receivingtime", "1");
        putParam("orderRemark", consignee.note);

        params.put("couponNumber", couponNumber);
        params.put("integral", integral + "");
        LogUtils.i("createOrder", "couponNumber:" + couponNumber + ", integral:" + integral);
        String result = ApiClient.request("createOrder", params);
        LogUtils.i("createOrder", "create order result:" + result);
        if (result == null) {
            sendMessage(-1, null);
        } else {
            LogUtils.i("createOrder", "result:" + result);
            try {
                // 返回码为0表示下单成功
                if (JsonUtils.isErrorResponse(result)) {
                    // The server's err_msg goes to the -2 case and is shown as a toast if it is
                    // not blank.
                    String errorMessage = JsonUtils.getString(result, "err_msg");
                    sendMessage(-2, errorMessage);
                } else {
                    if ("0".equals(JsonUtils.getString(result, "code"))) {
                        String info = JsonUtils.getString(result, "info");
                        if (info != null) {
                            // Orders from an earlier attempt are dropped before the new list is
                            // read.
                            if (createdOrders != null) {
                                createdOrders.clear();
                            }
                            try {
                                JSONObject json = NBSJSONObjectInstrumentation.init(info);
                                JSONArray orderArray = json.getJSONArray("list");
                                // Each entry gives an orderNumber and an orderFree; success is
                                // flagged only after the whole list has been read.
                                for (int i = 0; i < orderArray.length(); i++) {
                                    JSONObject object = orderArray.getJSONObject(i);
                                    if (createdOrders == null) {
                                        createdOrders = new ArrayList<CreateOrderInfo>();
                                    }
                                    CreateOrderInfo orderInfo2 = new CreateOrderInfo();
                                    orderInfo2.orderNumber = object.getString("orderNumber");
                                    orderInfo2.orderFree = object.getString("orderFree");
                                    createdOrders.add(orderInfo2);
                                }
                                LogUtils.i("createOrder", "createOrderList:" + createdOrders);
                                orderSuccess = true;
                                sendMessage(19090, "订单创建成功");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendMessage(-3, null);
                                orderSuccess = false;
                                return;
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendMessage(-3, null);
                orderSuccess = false;
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击下单时滚动到商品颜色、尺寸位置
     */
    private void scrollToColorSize() {
        // Centres the colour/size row in the scroll view when it fits. Example: view height 800,
        // row height 200 and row top 1500 give diff 600, so the scroll goes to 1500 - 300 = 1200,
        // leaving 300 px above and below the row. A row taller than the view is aligned to the
        // top.
        int colorStorkTop = sizeColorLayoutGroup.getTop();
        int colorStorkHeight = sizeColorLayoutGroup.getHeight();
        LogUtils.i("scrollToChooseColorSize", "top:" + colorStorkTop);
        LogUtils.i("scrollToChooseColorSize", "height:" + colorStorkHeight);
        int scrollViewTop = scrollView.getTop();
        int scrollViewBottom = scrollView.getBottom();

        LogUtils.i("scrollToChooseColorSize", "scTop:" + scrollViewTop);
        LogUtils.i("scrollToChooseColorSize", "scBottom:" + scrollViewBottom);


        int scrollHeight = scrollView.getHeight();
        LogUtils.i("scrollToChooseColorSize", "scHeight:" + scrollHeight);

        int diff = scrollHeight - colorStorkHeight;

        if (diff <= 0) {
            scrollView.smoothScrollTo(0, colorStorkTop);
        } else {
            scrollView.smoothScrollTo(0, colorStorkTop - diff / 2);
        }

    }

    /**
     * 比较已经选择了样式的商品的颜色和尺寸是否属于styleList的商品
     *
     * @return true 代表颜色和样式存在,false代表不存在
     */
    private boolean matchSelectedStyle() {

        // Compares each server style with selectedStyle using ColorStyleInfo.equals. On a match,
        // selectedStyle becomes a clone of the server entry so it carries its productId; if
        // cloning is refused, the old object stays but true is still returned. A null styleList
        // gives false.
        boolean find = false;
        for (int i = 0; styleList != null && i < styleList.size(); i++) {
            if (styleList.get(i).equals(selectedStyle)) {
                try {
                    selectedStyle = (ColorStyleInfo) styleList.get(i).clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                find = true;
                break;
            }
        }
        return find;

    }

}
