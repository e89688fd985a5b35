/*
 * Event object carrying one flag. update is false until setUpdate is called and has no getter
 * here.
 */
package com.selvivik.bean;

/**
 * 事件：用户资料已修改，用户中心需要刷新。
 */
public class UserCenterSettingMessage {
    private boolean update;

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
