/*
 * Shared base for the attention screen's expandable lists. It keeps group headers and their child
 * items in two parallel lists, leaves header binding to the activity and child rows to subclasses,
 * and routes every delete tap to activity.onDeleteItem. setData and setEditMode both trigger a
 * refresh.
 */
package com.selvivik.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.selvivik.R;
import com.selvivik.compere.bean.AttentionGoodsBean;
import com.selvivik.compere.bean.AttentionGroupInfo;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页的分组列表（关注的商品、品牌特卖分组、浏览历史）：分组标题由页面绑定，编辑模式下每项可删除。
 */
public abstract class AttentionBaseAdapter extends BaseExpandableListAdapter {
    protected final AttentionHistoryActivity activity;
    protected boolean editMode;
    /**
     * Parallel to children: children.get(i) holds the items under groups.get(i).
     */
    protected List<AttentionGroupInfo> groups = new ArrayList<AttentionGroupInfo>();
    protected List<List<AttentionGoodsBean>> children = new ArrayList<List<AttentionGoodsBean>>();

    protected AttentionBaseAdapter(AttentionHistoryActivity activity, boolean editMode) {
        this.activity = activity;
        this.editMode = editMode;
    }

    /**
     * null groups become an empty list. setChildren then copies the children and performs the
     * single refresh.
     */
    public void setData(List<AttentionGroupInfo> groups, List<? extends List<AttentionGoodsBean>> children) {
        this.groups = groups != null ? groups : new ArrayList<AttentionGroupInfo>();
        setChildren(children);
    }

    public void setChildren(List<? extends List<AttentionGoodsBean>> children) {
        // Copying into a new outer list lets a List of any List subtype be stored as
        // List<List<...>>. The inner lists are still the caller's own.
        this.children = new ArrayList<List<AttentionGoodsBean>>();
        if (children != null) {
            this.children.addAll(children);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Only groups covered by both lists are shown. With 3 groups and 2 child lists, 2 are
        // shown, so child lookups never go past the children list.
        return Math.min(groups.size(), children.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must be below getGroupCount().
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AttentionGoodsBean getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(activity, R.layout.activity_attention_history_group, null);
        // The header is filled by the activity's bindGroupHeader from the view and position. The
        // adapter itself doesn't read the group.
        activity.bindGroupHeader(view, groupPosition);
        return view;
    }

    /** 删除按钮：编辑模式下显示，点了删除这一项（商品编号或品牌编号）。 */
    protected void bindDelete(View deleteButton, final String id) {
        // The listener is bound even when the button is GONE. A GONE view can't be tapped, so it
        // only acts in edit mode.
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onDeleteItem(id);
            }
        });
    }
}
