/*
 * Channel entry filled from JSON by the reflective jsonToEntity inherited from BaseEntity, with id
 * and the three flags converted to int. jsonToList reads the array under a caller-given key into
 * one new ChannelEntity per element. It also records, on the instance it was called on, which
 * index to select by default. titleIconDrawable is a Drawable field that the JSON parsing never
 * sets.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import android.graphics.drawable.Drawable;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道信息
 */
public class ChannelEntity extends BaseEntity<ChannelEntity> {
	/**频道id,每个频道的id是固定的*/
    @ServiceField(type = int.class,desc="频道id,每个频道的id是固定的")
    private int id;
	/**频道标题*/
    @ServiceField(desc="频道标题")
    private String title;
    /**频道标题图标*/
    @ServiceField(desc="频道标题图标")
    private String titleIcon;
    /**是否显示频道名  0：不显示 1：显示*/
    @ServiceField(type = int.class,desc="是否显示频道名  0：不显示 1：显示")
    private int nameShow;
    /**设置默认选中位置 1为选中 0未选中*/
    @ServiceField(type = int.class,desc="设置默认选中位置 1为选中 0未选中")
    private int isShow;
    /**是否是H5活动页 1是 0不是*/
    @ServiceField(type = int.class,desc="是否是H5活动页 1是 0不是")
    private int isH5Pag;

    private Drawable titleIconDrawable;
    
    /**
     * Index of the default channel as found by jsonToList; it is set on the instance that ran the
     * parsing, not on the entries.
     */
    private int chooseItem = 0;
    
    public int getChooseItem() {
		return chooseItem;
	}

	public void setChooseItem(int chooseItem) {
		this.chooseItem = chooseItem;
	}

	public int getId() {
        return id;
    }

    public int getIsH5Pag() {
        return isH5Pag;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getNameShow() {
        return nameShow;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public Drawable getTitleIconDrawable() {
        return titleIconDrawable;
    }

    @Override
    public List<ChannelEntity> jsonToList(String jsonStr, String listName) {
        List<ChannelEntity> channelEntities = new ArrayList<ChannelEntity>();
        // Empty JSON or an empty list key returns the empty list without touching chooseItem.
        if (StringUtils.isEmpty(jsonStr) || StringUtils.isEmpty(listName)) {
            return channelEntities;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray(listName);
            for (int i = 0; i < jsonArray.length(); i++) {
                ChannelEntity entity = new ChannelEntity();
                entity.jsonToEntity(jsonArray.getString(i));
                channelEntities.add(entity);
                // When several entries have isShow 1 the last one wins, e.g. flags 0,1,0,1 give
                // chooseItem 3; with none, chooseItem keeps its earlier value, 0 on a new
                // instance.
                if(entity.getIsShow() ==1){
                	setChooseItem(i);
                }
            }
        } catch (JSONException e) {
            // A missing key or non-array value ends parsing; entries read before it stay in the
            // returned list.
            e.printStackTrace();
        }
        return channelEntities;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsH5Pag(int isH5Pag) {
        this.isH5Pag = isH5Pag;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setNameShow(int nameShow) {
        this.nameShow = nameShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setTitleIconDrawable(Drawable titleIconDrawable) {
        this.titleIconDrawable = titleIconDrawable;
    }

}
