/*
 * Shows one list of notices, either promotions (type 1) or site announcements (type 2), chosen in
 * initViews from the launching intent's action. Each onStart installs a static RefreshHandler, so
 * other code can reach the visible page through sendHandlerMessage, and starts a NotifyLoadTask;
 * onStop clears that handler again. refreshList switches between the empty-state image and the
 * list, and it either creates the adapter or notifies it. The adapter has no copy of its own and
 * reads the shared notifyInfos field each time. Thumbnail clicks carry the row's NotifyInfo as the
 * view tag.
 */
package com.selvivik.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.message.bean.NotifyInfo;

import java.util.List;

/**
 * 促销信息和站内公告页面
 */
public class DiscountAndUgoNotifyMessageActivity extends BaseActivity {

    /**
     * Promotion values are the defaults; initViews replaces them only when the intent action
     * matches one of its two strings.
     */
    int type = 1;
    private String title = "促销信息";
    private int emptyImageRes = R.drawable.my_message_no_discount_message;

    List<NotifyInfo> notifyInfos;
    NotifyAdapter adapter;
    private ListView listView;
    private ImageView emptyImage;

    private View.OnClickListener backClickListener;
    View.OnClickListener imageClickListener = new NotifyImageListener(this);

    /**
     * Static, so at most one handler exists for all instances; it is null outside the
     * onStart–onStop window.
     */
    private static Handler messageHandler;

    /**
     * While no page is started the handler is null and the message is dropped without error.
     */
    public static void sendHandlerMessage(int what) {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(what);
        }
    }


    final void loadData() {
        NotifyLoadTask task = new NotifyLoadTask(this);
        task.start();
    }

    /**
     * A null or empty list shows the empty image and makes the list INVISIBLE, which keeps its
     * layout space. The first non-empty call creates the adapter, and later calls only notify it,
     * because the adapter reads notifyInfos directly.
     */
    final void refreshList() {
        if (this.notifyInfos == null || this.notifyInfos.isEmpty()) {
            emptyImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            if (adapter == null) {
                listView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.INVISIBLE);
                adapter = new NotifyAdapter();
                listView.setAdapter(adapter);
            } else if (adapter != null) {
                listView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews() {
        backClickListener = new BackClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.tv_title);

        ImageView backButton = (ImageView) findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(backClickListener);

        // If the action matches neither string, the promotion defaults stay and pageName and
        // umengPageName are not set here.
        if (getIntent() != null && "com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.discount".equals(getIntent().getAction())) {
            emptyImageRes = R.drawable.my_message_no_discount_message;
            type = 1;
            title = "促销信息";
            pageName = "促销信息页面";
            umengPageName = "discount_Message_page";

        } else if (getIntent() != null && "com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.ugo_notify".equals(getIntent().getAction())) {
            emptyImageRes = R.drawable.my_message_no_ugo_notify_message;
            type = 2;
            title = "站内公告";
            pageName = "站内公告页面";
            umengPageName = "zhang_nei_gong_gao";
        }

        titleView.setText(title);

        // Looked up after the branch above, so emptyImageRes already matches the chosen type.
        emptyImage = (ImageView) findViewById(R.id.iv_no_message);
        emptyImage.setImageResource(emptyImageRes);

        listView = (ListView) findViewById(R.id.lv_discount_message);
        listView.setOnItemClickListener(new NotifyListItemListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.customPageName = true;
        // Android requires requestWindowFeature before setContentView, otherwise it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_disocunt_message);

        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the handler means refresh requests sent while the page is stopped are ignored.
        messageHandler = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new handler and a fresh load on every start, so returning to the page reloads its
        // data.
        messageHandler = new RefreshHandler(this);
        loadData();
    }

    class NotifyAdapter extends BaseAdapter {

        public NotifyInfo getNotifyInfo(int position) {
            // Returns null when no list is loaded; an index outside the list still throws from
            // List.get.
            return notifyInfos == null ? null : notifyInfos.get(position);
        }

        @Override
        public int getCount() {
            return notifyInfos == null ? 0 : notifyInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return getNotifyInfo(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View dividerView;
            ImageView thumbnailView;
            TextView titleView;
            TextView descView;
            TextView dateView;
            // A recycled view without a ViewHolder tag is treated like a missing view and inflated
            // again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(DiscountAndUgoNotifyMessageActivity.this, R.layout.item_my_message_discount_message, null);
                dividerView = convertView.findViewById(R.id.v_message_line);
                dateView = (TextView) convertView.findViewById(R.id.tv_discount_message_date);
                descView = (TextView) convertView.findViewById(R.id.tv_discount_message_desc);
                titleView = (TextView) convertView.findViewById(R.id.tv_discount_message_title);
                thumbnailView = (ImageView) convertView.findViewById(R.id.rl_image_content);
                ViewHolder holder = new ViewHolder();
                holder.titleView = titleView;
                holder.descView = descView;
                holder.dateView = dateView;
                holder.dividerView = dividerView;
                holder.thumbnailView = thumbnailView;
                convertView.setTag(holder);
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                dividerView = holder.dividerView;
                titleView = holder.titleView;
                descView = holder.descView;
                dateView = holder.dateView;
                thumbnailView = holder.thumbnailView;
            }

            NotifyInfo info = getNotifyInfo(i);
            // Row 0 hides its divider, so there is no line above the first item.
            if (i == 0) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            // Each view is null-checked, and a null info renders as empty text rather than
            // failing.
            if (titleView != null) {
                titleView.setText(info == null ? "" : info.title);
            }
            if (descView != null) {
                descView.setText(info == null ? "" : info.description);
            }
            if (dateView != null) {
                dateView.setText(info == null ? "" : info.date);
            }
            if (thumbnailView != null) {
                // The tag lets the single shared imageClickListener tell which row's image was
                // tapped.
                thumbnailView.setTag(info);
                thumbnailView.setOnClickListener(imageClickListener);
            }

            return convertView;
        }
    }

    static class ViewHolder {
        TextView titleView;
        TextView descView;
        TextView dateView;
        ImageView thumbnailView;
        View dividerView;
    }


}
