/*
 * Holds one night-market recommendation group. jsonToEntity fills type, title, subTitle and
 * remainTime from a JSON string. The product list and the neighbouring groups are attached through
 * setters. preEntity and nextEntity chain groups in both directions, but setting one link never
 * sets the matching link on the other group, so callers must wire both sides.
 */
package com.selvivik.bean;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夜市新商品推荐
 */
public class NightMarketEntity {
    private int type;
    private String title;
    private String subTitle;
    private int remainTime;
    /**
     * Starts as an empty list, so getInnerList is non-null until setInnerList replaces it;
     * jsonToEntity never fills it.
     */
    private List<NightMarketProductEntity> innerList = new ArrayList<NightMarketProductEntity>();
    private NightMarketEntity preEntity;
    private NightMarketEntity nextEntity;
    
    public NightMarketEntity() {
    }
    
    /**
     * Only links the neighbours; type, title and remainTime stay at 0 or null until jsonToEntity
     * runs.
     */
    public NightMarketEntity(NightMarketEntity preEntity, NightMarketEntity nextEntity) {
        super();
        this.preEntity = preEntity;
        this.nextEntity = nextEntity;
    }
    
    public List<NightMarketProductEntity> getInnerList() {
        return innerList;
    }
    
    public NightMarketEntity getNextEntity() {
        return nextEntity;
    }
    
    public NightMarketEntity getPreEntity() {
        return preEntity;
    }
    
    public int getRemainTime() {
        return remainTime;
    }
    
    public String getSubTitle() {
        return subTitle;
    }
    
    public String getTitle() {
        return title;
    }
    
    public int getType() {
        return type;
    }
    
    /**
     * type and title are required: getInt or getString throws JSONException when either is
     * missing, and the exception is printed and swallowed. Fields set before the failure keep
     * their new values and the rest keep their old ones; for example, JSON with type 2 but no
     * title changes only type.
     */
    public void jsonToEntity(String jsonStr) {
        JSONObject object = null;
        try {
            object = NBSJSONObjectInstrumentation.init(jsonStr);
            this.setType(object.getInt("type"));
            this.setTitle(object.getString("title"));
            // An absent subTitle leaves the previous value in place, which is null on a fresh
            // object.
            if (object.has("subTitle")) {
                this.setSubTitle(object.getString("subTitle"));
            }
            // Unlike subTitle, remainTime is reset to 0 when absent, so a reused entity does not
            // keep an old countdown.
            if (object.has("remainTime")) {
                this.setRemainTime(object.getInt("remainTime"));
            } else {
                this.setRemainTime(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void setInnerList(List<NightMarketProductEntity> innerList) {
        this.innerList = innerList;
    }
    
    public void setNextEntity(NightMarketEntity nextEntity) {
        this.nextEntity = nextEntity;
    }
    
    public void setPreEntity(NightMarketEntity preEntity) {
        this.preEntity = preEntity;
    }
    
    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
    
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        // Leaves out innerList and the neighbour links, so printing one group does not walk the
        // chain.
        return "NightMarketEntity [type=" + type + ", title=" + title + ", subTitle=" + subTitle + ", remainTime="
                + remainTime + "]";
    }
    
}
