/*
 * Runs the goods search entry screen. One list shows a header (a hot-word grid) above past search
 * words, and a second list inside suggestLayout shows suggestions while the user types. Tapped
 * items and submitted words end in search(), which saves non-empty words to SearchHistoryDb and
 * opens SearchGoodsResultActivity with the word as the "word" extra. onCreate builds the views,
 * binds listeners and asks once for hot words; onStart clears the input and reloads history every
 * time the screen becomes visible. History, hot words and suggestions each come from a background
 * task started through the NBS instrumentation wrapper, and a new suggestion request cancels an
 * unfinished earlier one.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.adapter.HotWordAdapter;
import com.selvivik.adapter.SearchHistoryAdapter;
import com.selvivik.bean.HotWord;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.db.SearchHistoryDb;
import com.selvivik.statistics.EventTracker;
import com.selvivik.util.ApiClient;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.ToastUtils;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desription <商品>搜索热词界面
 */
@PageDesc(baiduStatsDesc = "search_hot_word_page", umengDesc = "search_hot_word_page")
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for dialogs, adapters, toasts and analytics calls,
     * so it is null before onCreate runs.
     */
    Context context;
    LoadingDialog loadingDialog;
    private EditText searchInput;

    ListView historyListView;
    ListView suggestListView;

    private View noNetworkView;//无网络界面

    SearchHistoryAdapter historyAdapter;
    HotWordAdapter hotWordAdapter;

    View historyTitleView;
    NoScrollGridView hotWordGrid;
    View noHotWordView;
    private View cancelButton;
    private View searchButton;
    private View searchIconView;
    private View clearInputView;
    /**
     * Handed to historyAdapter when it is created; the history row click indexes this list after
     * subtracting the header count.
     */
    List<String> historyWords = new ArrayList<String>();
    /**
     * The grid click indexes this list directly by position, so it must be filled before a hot
     * word can be tapped.
     */
    protected List<HotWord> hotWords;
    /**
     * Latest suggestion task, kept so searchSuggest can cancel it when a newer query arrives.
     */
    private AsyncTask<Void, Void, List<HotWord>> searchTask;

    /**
     * When true, the next text change only shows the clear icon and skips the suggestion lookup;
     * afterTextChanged resets it after every change.
     */
    private boolean suppressTextWatcher;
    private View clearHistoryButton;
    private TextView clearHistoryText;
    private RelativeLayout suggestLayout;

    /**
     * Starts SearchGoodsActivity$1 in the background; runs on every onStart and again after the
     * history is cleared.
     */
    private void loadHistory() {
        SearchGoodsActivity$1 task = new SearchGoodsActivity$1(this);
        NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
    }

    /**
     * Checks the network first. With a connection it hides the no-network view and starts
     * SearchGoodsActivity$2. Without one it hides the history list and shows the no-network view,
     * whose click calls this method again.
     */
    private void loadHotWords() {
        boolean networkOn = ApiClient.isNetworkAvailable(this);
        if (networkOn) {
            noNetworkView.setVisibility(View.GONE);
            historyListView.setVisibility(View.VISIBLE);
            SearchGoodsActivity$2 task = new SearchGoodsActivity$2(this);
            NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
        } else {
            historyListView.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        searchIconView.setOnClickListener(this);
        clearInputView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);

        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView wraps its adapter in a HeaderViewListAdapter once headers or
                // footers exist, so unwrap it to reach the HotWordAdapter; the position is used
                // unchanged.
                HotWordAdapter adapter = null;
                if (parent.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter header = (HeaderViewListAdapter) parent.getAdapter();
                    adapter = (HotWordAdapter) header.getWrappedAdapter();
                } else {
                    adapter = (HotWordAdapter) parent.getAdapter();
                }

                HotWord hotWord = (HotWord) adapter.getItem(position);
                String word = hotWord.getContent();
                search(word);
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions also count the non-clickable hot-word header, so with one header,
                // position 1 maps to historyWords.get(0).
                String word = historyWords.get(position - historyListView.getHeaderViewsCount());
                search(word);
            }
        });

        hotWordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one to one onto hotWords because the grid has no header.
                HotWord hotWord = hotWords.get(position);
                String word = hotWord.getContent();
                search(word);

            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptiness check uses the untrimmed text, so input of only spaces still shows
                // the suggestion layout and passes an empty string to searchSuggest.
                String text = s.toString();
                if (!suppressTextWatcher) {
                    if (!TextUtils.isEmpty(text)) { // 如果输入框有内容
                        historyListView.setVisibility(View.GONE);
                        suggestLayout.setVisibility(View.VISIBLE);
                        clearInputView.setVisibility(View.VISIBLE);
                        searchSuggest(text.trim());
                    } else { //如果输入框是空的
                        clearInputView.setVisibility(View.INVISIBLE);
                        historyListView.setVisibility(View.VISIBLE);
                        suggestLayout.setVisibility(View.GONE);
                    }
                } else {
                    clearInputView.setVisibility(View.VISIBLE);
                }
                // Reset on every change, so a true flag affects only the single change that
                // follows it.
                suppressTextWatcher = false;
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before any toast or page switch so it does not stay
                    // over the next view.
                    hideInput(tv);
                    String keyword = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(context, "请输入搜索词");
                    } else {
                        search(keyword);
                        // The same event id and keyword text go to both analytics services.
                        MobclickAgent.onEvent(context, "BTN_SEARCH_BTN_IN_SEARCH_PAGE_CLICKED",
                                "用户搜索了\"" + keyword + "\"");

                        StatService.onEvent(context, "BTN_SEARCH_BTN_IN_SEARCH_PAGE_CLICKED",
                                "用户搜索了\"" + keyword + "\"");
                    }
                    return true;
                }
                return false;
            }
        });

    }


    private void initViews() {
        loadingDialog = new LoadingDialog(context);
        cancelButton = findViewById(R.id.btn_cancel);
        noNetworkView = findViewById(R.id.goods_search_no_net_work_view);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setVisibility(View.VISIBLE);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setVisibility(View.GONE);
        historyListView = (ListView) findViewById(R.id.lv_search);
        // Headers are added before setAdapter below, which older Android versions require. This
        // call also creates hotWordGrid, which bindListeners uses, so it must run before
        // bindListeners.
        addHeaderViews();
        searchIconView = findViewById(R.id.search_fangdajing_id);
        clearInputView = findViewById(R.id.iv_clear_input);

        suggestListView = (ListView) findViewById(R.id.search_relative_listview_id);
        suggestLayout = (RelativeLayout) findViewById(R.id.search_relative_layout_id);

        // Created with the activity as its context, separately from the history adapter that is
        // attached to historyListView below.
        hotWordAdapter = new HotWordAdapter(this);
        historyAdapter = new SearchHistoryAdapter(context, historyWords);
        historyListView.setAdapter(historyAdapter);

    }

    private void addHeaderViews() {
        View headerView = View.inflate(context, R.layout.goods_search_heard_item, null);
        hotWordGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_hot_word);
        historyTitleView = headerView.findViewById(R.id.view_history_title);
        noHotWordView = headerView.findViewById(R.id.view_no_hotword);
        // Added as not selectable, so the header row never fires the history item click, but it
        // still shifts item positions by one.
        historyListView.addHeaderView(headerView, null, false);
    }

    /**
     * Cancels the previous task unless it has finished; a cancelled AsyncTask skips onPostExecute,
     * so results from an older, slower query cannot replace those of a newer one.
     */
    private void searchSuggest(String query) {
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(true);
        }
        SearchGoodsActivity$8 task = new SearchGoodsActivity$8(this, query);
        // The task returned by the wrapper is stored so that the next call can check its status.
        searchTask = NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
    }


    @Override
    public void addFooter() {
        clearHistoryButton = View.inflate(context, R.layout.search_clear_history_button, null);
        clearHistoryText = (TextView) clearHistoryButton.findViewById(R.id
                .search_history_clear_all_data_id);
        clearHistoryText.setOnClickListener(this);
        historyListView.addFooterView(clearHistoryButton, null, false);
    }


    /**
     * Null or empty words are not saved to history but still open the result page, which shows its
     * own prompt when the word is empty. The 10 is passed to SearchHistoryDb.save unchanged.
     */
    public void search(String keyword) {
        if (keyword != null && !"".equals(keyword)) {
            // 记录搜索历史
            SearchHistoryDb.getInstance(this).save(keyword, 10);
        }

        Intent intent = new Intent(this, SearchGoodsResultActivity.class);
        intent.putExtra("word", keyword);
        // Records the action with type 2 and the keyword before the result page starts.
        DeviceUtils.recordAction(this, 2, keyword);

        startActivity(intent);
    }

    /**
     * 关闭输入法
     */
    public void hideInput(View v) {
        // The manager comes from the view's context, so any attached view can be passed in.
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active, using the window token of the
        // given view.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 点击返回键的事件
     */
    @Override
    public void onBackPressed() {
        // The first Back closes the suggestion layout and returns to the history list; only a
        // later Back, with suggestions hidden, leaves the screen.
        if (suggestLayout.isShown()) {
            historyListView.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Shared click handler for the cancel, search-icon, clear-input, clear-history and
        // no-network views registered in bindListeners and addFooter.
        switch (v.getId()) {
            case R.id.btn_cancel:// 退出当前Activity
                finish();
                break;
            case R.id.search_fangdajing_id: //搜索按钮
                String keyword = searchInput.getText().toString().trim();
                // The keyword is trimmed first, so input of only spaces shows the prompt instead
                // of searching.
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                } else {
                    Toast.makeText(context, "请输入搜索词", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_clear_input:
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    // Emptying the field fires afterTextChanged, which hides the clear icon and
                    // brings the history list back.
                    searchInput.setText(null);
                }
                break;
            case R.id.search_history_clear_all_data_id: // 清除历史记录
                // Clears the stored history, removes the clear button so no button is left over an
                // empty list, then reloads the now empty history.
                SearchHistoryDb.getInstance(context).clear();
                if (clearHistoryButton != null) {
                    historyListView.removeFooterView(clearHistoryButton);
                }
                loadHistory();
                break;
            case R.id.goods_search_no_net_work_view: // 加载点击无网重新获取数据.
                // Tapping the no-network view retries, and the method checks the connection again.
                loadHotWords();
                break;
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The window feature must be requested before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_search_activity);
        // Views are found before bindListeners attaches listeners to them; loadHotWords then needs
        // noNetworkView and historyListView.
        initViews();
        bindListeners();
        loadHotWords(); // 热词
    }

    /**
     * Activity启动时，加载Historywords
     */
    @Override
    protected void onStart() {
        // Clearing a leftover query on each return fires the watcher, which restores the history
        // view. History is then reloaded so words saved by search() appear.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            searchInput.setText(null);
        }
        loadHistory();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view on every resume.
        EventTracker.trackPage(this, "search2_hword", "search_page");
    }
}
