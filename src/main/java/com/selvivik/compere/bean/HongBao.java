/*
 * Holds a live id, an activity id and an int count, each set and read through plain accessors; the
 * count reads 0 until setOnceNum is called.
 */
package com.selvivik.compere.bean;

public class HongBao {

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getOnceNum() {
        return onceNum;
    }

    public void setOnceNum(int onceNum) {
        this.onceNum = onceNum;
    }

    private String liveId;
    private String actId;
    private int onceNum;
}
