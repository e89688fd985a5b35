/*
 * Shows express-order goods in a list, with an edit mode for selecting rows. The right header
 * button toggles edit mode. Entering it shows the bottom bar, unchecks every item, disables the
 * delete and setting buttons and gives the list a bottom margin; leaving it hides the bar and
 * clears the margin. The select-all box and the adapter's selection listener keep the items'
 * checked flags, the box and the button state in step. All of them work on the same goodsList the
 * adapter was built with, which onCreate fills with three sample items.
 */
package com.selvivik.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.ExpressMessageAdapter;
import com.selvivik.activity.BaseActivity;
import com.selvivik.bean.UserOrderGoodsInfo;
import com.selvivik.util.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class ExpressMessageActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Shared with the adapter: the constructor and setData receive this same list, and checked
     * flags are set on its items in place.
     */
    private List<UserOrderGoodsInfo> goodsList = new ArrayList<UserOrderGoodsInfo>();
    /**
     * Bottom margin in pixels applied to the list in edit mode, converted once from 50dp in
     * onCreate.
     */
    private int listBottomMargin;
    private TextView editButton;
    private boolean editMode = false;
    private ListView listView;
    private LinearLayout bottomBar;
    private CheckBox selectAllBox;
    private TextView deleteButton;
    private TextView settingButton;
    private ExpressMessageAdapter adapter;
    
    /**
     * Sets every item's flag, then hands the current mode back to the adapter. When edit mode is
     * being entered, editMode is already true by the time this runs.
     */
    private void setAllChecked(boolean checked){
        for(int i=0; i<goodsList.size(); i++){
            goodsList.get(i).setChecked(checked);
        }
        adapter.setEditMode(editMode);
    }
    
    private void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.tv_title);
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_more_return);
        headerTitle.setText("\u7269\u6d41\u901a\u77e5");
        btnLeft.setOnClickListener(this);
        
        editButton = (TextView) findViewById(R.id.tv_right_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("\u7f16\u8f91");
        editButton.setOnClickListener(this);
        
        listView = (ListView) findViewById(R.id.lv_express_message);
        adapter = new ExpressMessageAdapter(ExpressMessageActivity.this, goodsList, editMode);
        adapter.setSelectionListener(selectionListener);
        listView.setAdapter(adapter);
        
        bottomBar = (LinearLayout) findViewById(R.id.ll_express_message_btn_content);
        selectAllBox = (CheckBox) findViewById(R.id.cb_express_message_checked);
        selectAllBox.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_express_message_delete);
        deleteButton.setOnClickListener(this);
        settingButton = (TextView) findViewById(R.id.tv_express_message_setting);
        settingButton.setOnClickListener(this);
        // The buttons start enabled here; entering edit mode disables them straight away.
        updateButtons(true);
    }
    
    /**
     * true makes delete and setting clickable with their normal backgrounds; false makes both
     * unclickable with the grey background and white delete text.
     */
    private void updateButtons(boolean enable){
        if( enable ){
            deleteButton.setClickable(true);
            deleteButton.setBackgroundResource(R.drawable.border_cecccd_to_solid_cecccd);
            deleteButton.setTextColor(getResources().getColorStateList(R.drawable.text_color_666666_to_ffffff));
            settingButton.setClickable(true);
            settingButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
        }else{
            deleteButton.setClickable(false);
            deleteButton.setBackgroundResource(R.drawable.solid_bfbfbf_corners_3);
            deleteButton.setTextColor(getResources().getColor(R.color.white));
            settingButton.setClickable(false);
            settingButton.setBackgroundResource(R.drawable.solid_bfbfbf_corners_3);
        }
    }

    /**
     * Run by the adapter after a row changes. Select-all and both buttons follow whether every
     * item is checked, so unchecking one row disables both buttons; an empty list counts as all
     * checked.
     */
    ExpressMessageAdapter.SelectionListener selectionListener = new ExpressMessageAdapter.SelectionListener() {
        @Override
        public void onSelectionChanged() {
            boolean allChecked=true;
            for( int i=0; i<goodsList.size(); i++ ){
                if( !goodsList.get(i).isChecked() ){
                    allChecked = false;
                    break;
                }
            }
            selectAllBox.setChecked(allChecked);
            updateButtons(allChecked);
        }
    };
    
    private void addTestData(){
        UserOrderGoodsInfo goods = new UserOrderGoodsInfo();
        goods.setProd_nm("\u6d4b\u8bd5\u6570\u636e1");
        goodsList.add(goods);

        goods = new UserOrderGoodsInfo();
        goods.setProd_nm("\u6d4b\u8bd5\u6570\u636e2");
        goodsList.add(goods);

        goods = new UserOrderGoodsInfo();
        goods.setProd_nm("\u6d4b\u8bd5\u6570\u636e3");
        goodsList.add(goods);
        // Passes the same list that was already given to the constructor, after the three items
        // have been added.
        adapter.setData(goodsList);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_express_message);
        listBottomMargin = DensityUtil.dip2px(ExpressMessageActivity.this, 50.0F);
        initViews();
        addTestData();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        case R.id.btn_more_return:
            finish();
            break;
        case R.id.tv_right_btn:
            // The list's params are cast to FrameLayout params, so the list must sit directly in a
            // FrameLayout. The changed margin takes effect only through setLayoutParams below.
            FrameLayout.LayoutParams listLayout = (FrameLayout.LayoutParams) listView.getLayoutParams();
            if (editMode) {
                editMode = false;
                editButton.setText("\u7f16\u8f91");
                bottomBar.setVisibility(View.GONE);
                // Leaving edit mode keeps each item's checked flag; the next entry clears the
                // flags through setAllChecked.
                adapter.setEditMode(editMode);
                listLayout.bottomMargin = 0;
            } else {
                editMode = true;
                editButton.setText("\u5b8c\u6210 ");
                bottomBar.setVisibility(View.VISIBLE);
                updateButtons(false);
                setAllChecked(false);
                selectAllBox.setChecked(false);
                listLayout.bottomMargin = listBottomMargin;
            }
            listView.setLayoutParams(listLayout);
            break;
        case R.id.cb_express_message_checked:
            // The box has already toggled when onClick runs, so isChecked is the new state.
            CheckBox box = (CheckBox) v;
            if( box.isChecked() ){
                updateButtons(true);
                setAllChecked(true);
            }else{
                updateButtons(false);
                setAllChecked(false);
            }
            break;
        default:
            break;
        }
    }

}
