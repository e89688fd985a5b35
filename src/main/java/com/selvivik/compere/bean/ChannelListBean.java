/*
 * Describes one channel entry: id, titles, String flags, an icon link, a selected index, an
 * optional in-memory Drawable and an h5Url, each stored and returned unchanged by its setter and
 * getter.
 */
package com.selvivik.compere.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Java serialization only succeeds while titleIconDrawable is null, because Android's Drawable
 * does not implement Serializable and a non-null value raises NotSerializableException.
 */
public class ChannelListBean implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 7815154487425755397L;
    /**
     * 频道编号
     */
    private String id;
    /**
     * 频道名称
     */
    private String title;
    /**
     * 是否有广告
     */
    private String hasAdv;
    /**
     * 是否展示
     */
    private String isShow;
    /**
     * 频道名称（标签中展示）
     */
    private String nameShow;
    /**
     * 频道标签链接地址
     */
    private String titleIcon;
    /**
     * 选中标签
     */
    private int chooseItem = 0;
    /**
     * 频道标签图片
     */
    private Drawable titleIconDrawable;

    private String h5Url; //h5 跳转频道标识

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHasAdv() {
        return hasAdv;
    }

    public void setHasAdv(String hasAdv) {
        this.hasAdv = hasAdv;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    /**
     * chooseItem starts at 0 and nothing here bounds it, so callers must keep it within whatever
     * range they use it for.
     */
    public int getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(int chooseItem) {
        this.chooseItem = chooseItem;
    }

    public Drawable getTitleIconDrawable() {
        return titleIconDrawable;
    }

    /**
     * Holds an image beside the titleIcon link, but nothing here loads it from that link, so it
     * stays null until a caller sets it.
     */
    public void setTitleIconDrawable(Drawable titleIconDrawable) {
        this.titleIconDrawable = titleIconDrawable;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
