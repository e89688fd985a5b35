/*
 * Shows a live-room chat list, loading message pages for a room and keeping the view near the
 * newest message. A room bean arrives through the ComprehensiveDataBean handler and is stored as
 * the ListView's tag. requestMessages then asks for page one, and a header pull asks for later
 * pages through loadMore. Responses come back through the MessageBean handler, sorted by request
 * tag, and replace the shared messages list or add to its front. For video type "2",
 * applyVideoLayout loads comments once in place of paging. A floating button, animated in and out,
 * returns the list to its last row.
 */
package com.selvivik.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.compere.request.RequestSender;
import com.selvivik.compere.base.CompereBaseFragment;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveDataBean;
import com.selvivik.compere.bean.ComprehensiveMsgBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.goods.adapter.ComprehensiveAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间用户聊天信息Fragment
 */
@NBSInstrumented
public class UserMsgFragment extends CompereBaseFragment implements View.OnClickListener {

    /**
     * Backing list shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private LinkedList<ComprehensiveBaseBean> messages = new LinkedList<>();

    private ListView listView;

    private ComprehensiveAdapter adapter;

    private PullToRefreshView refreshView;

    /**
     * Page number of the last history request; it is lowered again when a request fails or returns
     * nothing.
     */
    private int page = 1;

    private View emptyView;

    /**
     * Size of the last batch put at the front, used by refreshList to keep the previously top
     * message in view.
     */
    private int msgCount;

    private ImageView toBottomButton;

    /**
     * Loaded once and reused, so views recreated later do not reload the animations.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.activity_live_fragment_usermsg, container,
                false);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view_id);
        emptyView = view.findViewById(R.id.live_msg_empty_layout);
        toBottomButton = (ImageView) view.findViewById(R.id.btn_to_bottom);
        toBottomButton.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.msgListView);

        if(showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.to_bottom_in);
            hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.to_bottom_out);
        }

        listView.setOnScrollListener(scrollListener);

        initRefresh();
        initList();
        return view;
    }

    /**
     * True only while the list is not scrolling; set by scrollListener.
     */
    public boolean scrollIdle = true;

    // 监听 listview 滚动状态
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The button is shown only when at least 10 messages lie below the last visible row.
            // With 50 messages and last visible index 30, 31 <= 40 shows it; at index 45, 46 > 40
            // hides it.
            int position = view.getLastVisiblePosition();
            if(toBottomButton != null) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                    position = position + 1;
                    if(position <= messages.size() - 10) {
                        showBottomButton();
                    } else {
                        hideBottomButton();
                    }
                } else {
                    scrollIdle = false;
                }
            }
        }
    };

    // 显示回到底部按钮
    public void showBottomButton() {
        // Repeats the 10-row check so that refreshList shows the button only when the user has
        // scrolled back, and the visibility check keeps the animation from replaying.
        if(toBottomButton != null && toBottomButton.getVisibility() != View.VISIBLE &&
                listView.getLastVisiblePosition() + 1 <= messages.size() - 10) {
            toBottomButton.setVisibility(View.VISIBLE);
            toBottomButton.startAnimation(showAnimation);
        }
    }

    // 隐藏回到底部按钮
    public void hideBottomButton() {
        // The GONE check keeps the hide animation from replaying on an already hidden button.
        if(toBottomButton != null && toBottomButton.getVisibility() != View.GONE) {
            toBottomButton.setVisibility(View.GONE);
            toBottomButton.startAnimation(hideAnimation);
        }
    }


    private void initRefresh() {
        // Only the header is used. A pull there loads older messages, and a footer refresh just
        // ends at once.
        refreshView.hideFooter();

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
                loadMore();
            }
        });

        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
                refreshView.finishFooterRefresh();
            }
        });
    }

    private void initList() {
        // The adapter shares the messages list, so later changes to it appear after
        // notifyDataSetChanged.
        adapter = new ComprehensiveAdapter(getActivity(), messages);
        listView.setAdapter(adapter);
        applyVideoLayout();
    }

    /**
     * 获取三方直播评论信息
     */
    private void requestComments(ComprehensiveTvLiveBean data) {
        RequestSender sender = new RequestSender();


        // Skips sending while a request under the same tag is still running, which prevents
        // duplicate comment loads.
        if (!sender.isRequestRunning("getWatchPageComments")) {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("videoId", data.getVideoId());
            params.put("videoType", data.getVideoType());
            // tag用于区分不同的请求
            sender.getWatchPageComments(params, addRequestTag("getWatchPageComments"));
        }
    }

    // 加载第一页消息
    public void onEventMainThread(ComprehensiveDataBean data) {
        // Resets paging and saves the room bean on the list's tag, where loadMore and the response
        // handler read it back.
        page = 1;
        listView.setTag(data);
        requestMessages(data, "getShowMsgByPage", page);
    }

    private void loadMore() {
        page++;
        // Reads the room bean stored by the ComprehensiveDataBean handler; if none was stored,
        // requestMessages only ends the refresh.
        ComprehensiveDataBean bean = (ComprehensiveDataBean) listView.getTag();
        requestMessages(bean, "getShowMsgByPageMore", page);
    }

    private void requestMessages(ComprehensiveDataBean bean, String tag, int pageNum) {
        if (bean == null) {
            // Ends the header spinner so a pull made before any room arrived does not stay
            // pending.
            refreshView.finishHeaderRefresh();
        } else {
            RequestSender sender = new RequestSender();
            if (!sender.isRequestRunning(tag)) {
                JSONObject paramJson = new JSONObject();
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    paramJson.put("groupId", bean.getGroupRoomId());
                    paramJson.put("pageNo", pageNum);
                    // ctime is the room's message time, which the first-page response updates, so
                    // later pages are anchored to the same point.
                    paramJson.put("ctime", bean.getMsgTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server takes the JSON object as one string under the "param" key.
                params.put("param", NBSJSONObjectInstrumentation.toString(paramJson));

                // tag用于区分不同的请求
                sender.getShowMsgByPage(params, addRequestTag(tag));
            }
        }
    }

    //返回信息
    public void onEventMainThread(ComprehensiveMsgBean msgBean) {
        // A single new message is appended at the end and the list jumps to it.
        messages.add(msgBean);

        refreshList(false);
        scrollToLatest();
    }

    // 登录后将自己发的消息显示在右侧
    public void onEventMainThread(Boolean event) {
        // After login, marks the user's own messages as right-side items. This expects every entry
        // in messages to be a ComprehensiveMsgBean, because each one is cast.
        if (event && Huimai365Application.loggedIn) {
            int size = messages.size();
            ComprehensiveMsgBean msgBean;
            for(int i=0; i<size; i++) {
                msgBean = (ComprehensiveMsgBean) messages.get(i);
                if(Huimai365Application.currentUser.getUserId().equals(msgBean.getFromAccount())) {
                    msgBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_MSG_RIGHT);
                }
            }
            adapter.notifyDataSetChanged();
            scrollToLatest();
        }
    }

    private void refreshList(boolean isReversed) {
        if (messages.size() > 0) {
            showBottomButton();
            emptyView.setVisibility(View.GONE);
        } else {
            hideBottomButton();
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

        // After older messages are put at the front, selection moves to index msgCount after
        // layout. With 20 added, index 20 is the message that was first before.
        if (isReversed) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(msgCount);
                }
            });
        }
    }

    private void applyVideoLayout() {
        Intent i = getActivity().getIntent();
        ComprehensiveTvLiveBean data = (ComprehensiveTvLiveBean) i.getSerializableExtra(LiveVideoActivity.class.getSimpleName());
        // For video type "2" the header is hidden, so no paging happens; margins are zeroed and
        // comments load once.
        if ("2".equals(data.getVideoType())) {
            refreshView.hideHeader();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            requestComments(data);
        }
    }

    // 回到底部
    private void scrollToLatest() {
        // Hides the button directly, without the hide animation, before jumping to the last index.
        if(toBottomButton.getVisibility() != View.GONE) {
            toBottomButton.setVisibility(View.GONE);
        }
        listView.setSelection(messages.size() - 1);
    }

    @Override
    protected void onEventMainThread(MessageBean serviceBean) {

        if ("getWatchPageComments".equals(serviceBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(serviceBean.getStatus())) {
                ComprehensiveDataBean data = (ComprehensiveDataBean) serviceBean.getObj();
                // Comments replace the list only when some are returned, so an empty answer keeps
                // what is shown.
                if (data.getPageComments() != null && !data.getPageComments().isEmpty()) {
                    messages.clear();
                    messages.addAll(data.getPageComments());
                    refreshList(false);
                }
            }
        }

        if ("getShowMsgByPage".equals(serviceBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(serviceBean.getStatus())) {
                ComprehensiveMsgBean msgBean = (ComprehensiveMsgBean) serviceBean.getObj();
                ComprehensiveDataBean roomBean = (ComprehensiveDataBean) listView.getTag();
                if (msgBean != null) {
                    // Updates the room's message time from the response before later pages use it
                    // as ctime.
                    roomBean.setMsgTime(msgBean.getTimestamp());
                }

                List<String> admins = roomBean.getAdmins();
                if (msgBean != null && msgBean.getMsgs() != null && !msgBean.getMsgs().isEmpty()) {
                    messages.clear();
                    int size = msgBean.getMsgs().size();
                    List<ComprehensiveMsgBean> bList = msgBean.getMsgs();
                    ComprehensiveMsgBean cmb;
                    for (int i = 0; i < size; i++) {
                        cmb = bList.get(i);
                        // Messages from the room's user id go on the right. Any other sender in
                        // the admin list is flagged as admin, and all others go on the left.
                        if (roomBean.getUserId().equals(cmb.getFromAccount())) {
                            cmb.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_MSG_RIGHT);
                        } else {
                            if (admins != null && admins.contains(cmb.getFromAccount())) {
                                cmb.setAdmin(true);
                            }
                            cmb.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_MSG_LEFT);
                        }
                    }
                    messages.addAll(bList);
                    refreshList(false);
                } else {
                    hideBottomButton();
                    // An empty or failed first page lowers page from 1 to 0, so the next loadMore
                    // asks for page 1.
                    page--;
                }
            } else {
                page--;
            }
        }

        if ("getShowMsgByPageMore".equals(serviceBean.getTag())) {
            // The header spinner ends whatever the outcome, so a failed pull does not leave it
            // spinning.
            refreshView.finishHeaderRefresh();
            if (MessageBean.RequestStatus.REQUEST_OK.equals(serviceBean.getStatus())) {
                ComprehensiveMsgBean msgBean = (ComprehensiveMsgBean) serviceBean.getObj();
                ComprehensiveDataBean roomBean = (ComprehensiveDataBean) listView.getTag();

                List<String> admins = roomBean.getAdmins();
                if (msgBean != null && msgBean.getMsgs() != null && !msgBean.getMsgs().isEmpty()) {
                    msgCount = msgBean.getMsgs().size();
                    List<ComprehensiveMsgBean> bList = msgBean.getMsgs();
                    ComprehensiveMsgBean bean;
                    int i;
                    for (i = 0; i < msgCount; i++) {
                        bean = bList.get(i);
                        if (roomBean.getUserId().equals(bean.getFromAccount())) {
                            bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_MSG_RIGHT);
                        } else {
                            if (admins != null && admins.contains(bean.getFromAccount())) {
                                bean.setAdmin(true);
                            }
                            bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_MSG_LEFT);
                        }
                    }

                    // Adding to the front from last to first keeps batch order: [a,b,c] ends as
                    // [a,b,c, older...].
                    for (i = msgCount - 1; i >= 0; i--) {
                        messages.addFirst(bList.get(i));
                    }
                    refreshList(true);
                } else {
                    // Undoes loadMore's increment so the next pull asks for the same page again; a
                    // failed page 3 returns page to 2, and the next pull requests 3.
                    page--;
                }
            } else {
                page--;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The two tracing calls wrap the click handling, entering before the switch and exiting
        // after it.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_to_bottom:
                // The animated hide runs first, so scrollToLatest finds the button already GONE.
                hideBottomButton();
                scrollToLatest();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
