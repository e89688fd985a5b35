/*
 * Serializable push payload with a jump type, an OpenType extra-content object, a title, a
 * description and a product id.
 */
package com.selvivik.message.bean;

import com.selvivik.bean.OpenType;

import java.io.Serializable;

/**
 * 推送自定义类型
 */
public class NotifyPlayInfo implements Serializable {

    private static final long serialVersionUID = -5021727915241046511L;
    public int open_type; //跳转类型
    public OpenType custom_content; // 附加字段
    public String title, description; // 通知标题与详细描述
    public String prodId; // 商品id

}
