/*
 * Serializable group of attention goods under one description and date; initData marks every goods
 * bean in the list with brand status 2, the value AttentionGoodsBean documents as upcoming.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionBrandInfoBean implements Serializable {
    private static final long serialVersionUID = 5766057858144056322L;
    private String desc;// 描述
    private String date;// 日期
    private List<AttentionGoodsBean> list;// 详细信息

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public List<AttentionGoodsBean> getList() {
        return list;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setList(List<AttentionGoodsBean> list) {
        this.list = list;
    }

    /** 即将开始的品牌: 其下商品的状态为 2 */
    public void initData() {
        // A null list is skipped; beans are changed in place, so other holders of them see status
        // 2.
        if (null != list) {
            for (AttentionGoodsBean bean : list) {
                bean.setBrandStatus(2);
            }
        }
    }

}
