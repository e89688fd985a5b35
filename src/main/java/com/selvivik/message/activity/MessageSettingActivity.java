/*
 * Reminder settings screen: three switches (promotion, logistics, announcement) and a reminder
 * period given as a start hour and an end hour, all kept in the prefs file "operate_record_name".
 * onCreate runs initViews, loadSettings and refreshViews in that order, because refreshViews needs
 * both the views and the loaded values. Each switch change is saved at once and updates whether
 * the period row is shown. The period picker is a popup view built by showTimePicker. Deleting all
 * messages goes through a confirmation dialog that is offered only while the database holds
 * messages.
 */
package com.selvivik.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.db.Database;
import com.selvivik.util.PrefsUtil;
import com.selvivik.widget.AlertDialogs.AlertDialogBuilder;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

@PageDesc(baiduStatsDesc = "提醒设置界面", umengDesc = "remind_set_page")
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Indexed by hour 0 to 23; startHour and endHour are used as indexes, so a stored value
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] HOUR_LABELS = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",};
    /** 提醒时段的小时（MyPushMessageReceiver 按它判断收到推送的时间） */
    public static final String[] timeArray = HOUR_LABELS;

    private SwitchButton promotionSwitch;
    private SwitchButton logisticsSwitch;
    private SwitchButton announcementSwitch;

    private LinearLayout timeContent;
    private RelativeLayout timeRow;
    TextView timeText;
    Context context;
    Handler handler = new SettingHandler(this);

    /**
     * With the defaults 22 and 8 the period crosses midnight, so startHour can be greater than
     * endHour.
     */
    int startHour;
    int endHour;

    /**
     * Boxed values from loadSettings; setChecked unboxes them in refreshViews.
     */
    private Boolean promotionEnabled;
    private Boolean logisticsEnabled;
    private Boolean announcementEnabled;

    private View timePickerView;

    private AlertDialogBuilder<Integer> pickerDialog;

    TextView startTimeText;
    TextView endTimeText;


    private void refreshViews() {
        promotionSwitch.setChecked(promotionEnabled);
        logisticsSwitch.setChecked(logisticsEnabled);
        announcementSwitch.setChecked(announcementEnabled);


        StringBuilder timeTextBuilder = new StringBuilder();
        // Example: start 22 and end 8 render "从 22:00 至 08:00", with both times in #ff605b through
        // Html.fromHtml.
        timeTextBuilder.append("从 <font color=\"#ff605b\">")
                .append(HOUR_LABELS[startHour])
                .append("</font> 至  ")
                .append("<font color=\"#ff605b\">")
                .append(HOUR_LABELS[endHour])
                .append("</font>");
        timeText.setText(Html.fromHtml(timeTextBuilder.toString()));

        // Builds the picker popup. refreshViews is called only from onCreate, so the popup is
        // built once.
        showTimePicker();
        updateTimeVisibility();
    }

    /**
     * 加载数据
     */
    private void loadSettings() {
        //读取设置的开关. 默认打开
        promotionEnabled = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_promotion", Boolean.class, true);
        // All three switches use the same prefs file, and each defaults to on.
        logisticsEnabled = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_logistics", Boolean.class, true);
        announcementEnabled = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_announcement", Boolean.class, true);
        //读取时段. 默认开始是晚上22：00, 结束早上08:00
        startHour = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_start", Integer.class, 22);
        endHour = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_end", Integer.class, 8);
    }

    private void initViews() {
        NavigationLayout navigation = (NavigationLayout) findViewById(R.id.navigation_message_id);
        navigation.setOnNavigationClickListener(new NavigationClickListener(this));


        //显示开关按钮
        promotionSwitch = (SwitchButton) findViewById(R.id.checkbox_promotion);
        logisticsSwitch = (SwitchButton) findViewById(R.id.checkbox_logistics);
        announcementSwitch = (SwitchButton) findViewById(R.id.checkbox_announcement);

        //时间显示行
        timeRow = (RelativeLayout) findViewById(R.id.rl_remind_setting_time);
        //不接受提醒时, 不显示提醒区间
        timeContent = (LinearLayout) findViewById(R.id.ll_time_content);
        //时间显示
        timeText = (TextView) findViewById(R.id.tv_remind_time);
        // The row click uses timePickerView, which exists only after refreshViews has run in
        // onCreate.
        timeRow.setOnClickListener(this);

        promotionSwitch.setOnCheckedChangeListener(this);
        logisticsSwitch.setOnCheckedChangeListener(this);
        announcementSwitch.setOnCheckedChangeListener(this);

        //清空按钮
        deleteAllButton = (TextView) findViewById(R.id.tv_delete_all_message);
        deleteAllButton.setOnClickListener(this);
    }

    /**
     * 促销和站内公告都开启时显示提醒区间, 都关闭时隐藏
     */
    private void updateTimeVisibility() {
        // Only the both-on and both-off cases change anything. With exactly one switch on, the row
        // keeps its previous visibility. The logistics switch is not considered.
        if (promotionSwitch.isChecked() && announcementSwitch.isChecked()) {
            timeContent.setVisibility(View.VISIBLE);
        }

        if (!promotionSwitch.isChecked() && !announcementSwitch.isChecked()) {
            timeContent.setVisibility(View.GONE);
        }
    }

    /**
     * 清空所有的消息提醒
     */
    private void showDeleteConfirm() {
        // Built lazily once and reused; despite its name, this is the delete confirmation dialog.
        if (null == pickerDialog) {
            pickerDialog = new AlertDialogBuilder<>(context, R.layout.delete_order_ios_dialog);
            pickerDialog.setDialogListener(new DeleteConfirmListener(this));

            //对话框样式
            pickerDialog.setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright).setRightButtonTextColor(getResources().getColor(R.color._0a56e1)).setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft).setLeftButtonTextColor(getResources().getColor(R.color._0a56e1));
            pickerDialog.build();
        }
        //仅在有本地消息时, 允许清空
        try {
            // Any exception from the count query is swallowed, so in that case neither the dialog
            // nor the toast appears.
            if (Database.getInstance(this).getMessageCount() != 0) {
                pickerDialog.setMessage("消息删除后将无法查看").setCancelText("取消").setConfirmText("确定").show();
            } else {
                showToast("暂无本地消息可删除");
            }
        } catch (Exception e) {
        }
    }

    /**
     * deleteAll's return value decides the toast. An exception leaves the count at 0, so it
     * reports failure just like deleting nothing.
     */
    final void deleteAllMessages() {
        int deletedCount = 0;
        try {
            deletedCount = Database.getInstance(this).deleteAll();
        } catch (Exception e) {
        }
        if (deletedCount > 0) {
            showToast("删除成功");
            // The message list is asked to refresh only when at least one row was removed.
            MyMessageActivity.requestRefresh();
        } else {
            showToast("删除失败");
        }
    }

    private TextView deleteAllButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remind_setting);
        // Assigned before initViews and loadSettings, because prefs reads and the dialog use this
        // field.
        context = this;

        initViews();
        loadSettings();
        refreshViews();
    }

    /**
     * 开关按钮的状态改变时, 保存设置.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        String key = "";
        switch (id) {
            case R.id.checkbox_logistics:
                key = "remind_setting_key_logistics";
                break;
            case R.id.checkbox_promotion:
                key = "remind_setting_key_promotion";
                break;
            case R.id.checkbox_announcement:
                key = "remind_setting_key_announcement";
                break;
        }
        // The new state is written at once, with no separate save step.
        PrefsUtil.putValue(context, "operate_record_name", key, isChecked);
        updateTimeVisibility();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_delete_all_message:
                showDeleteConfirm();
                break;
            case R.id.rl_remind_setting_time:
                // Opens the popup registered under the picker view's id by addPopupView in
                // showTimePicker.
                showPopupView(timePickerView.getId());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showTimePicker() {
        timePickerView = LayoutInflater.from(MessageSettingActivity.this).inflate(R.layout.activity_remind_setting_up, null);
        addPopupView(timePickerView);
        View.OnClickListener listener = new TimePickerButtonListener(this);
        ((TextView) timePickerView.findViewById(R.id.tv_remind_close)).setOnClickListener(listener);
        ((TextView) timePickerView.findViewById(R.id.tv_remind_complete)).setOnClickListener(listener);

        startTimeText = (TextView) timePickerView.findViewById(R.id.tv_start_time);
        // Each seek bar's progress equals the hour index, so the label and the bar start in
        // agreement.
        startTimeText.setText(HOUR_LABELS[startHour]);
        SeekBar startSeekBar = (SeekBar) timePickerView.findViewById(R.id.sb_start_time);
        startSeekBar.setProgress(startHour);
        startSeekBar.setOnSeekBarChangeListener(new StartSeekListener(this));

        endTimeText = (TextView) timePickerView.findViewById(R.id.tv_end_time);
        endTimeText.setText(HOUR_LABELS[endHour]);
        SeekBar endSeekBar = (SeekBar) timePickerView.findViewById(R.id.sb_end_time);
        endSeekBar.setProgress(startHour);
        endSeekBar.setOnSeekBarChangeListener(new EndSeekListener(this));
        // This is set after the listener is attached; SeekBar reports a changed progress to its
        // listener even when the change is not made by the user.
        endSeekBar.setProgress(endHour);

    }


}
