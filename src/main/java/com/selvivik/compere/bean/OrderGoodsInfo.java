/*
 * Serializable line-item record whose state is entirely public fields with no methods, so callers
 * read and write it directly. Most values are Strings; index, rtnNum and maxRtnNum are ints, and
 * the two selection flags are booleans that start false.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 商品信息
 * 
 * 
 */
public class OrderGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String after_service_no;

    public String prod_id;

    public String comments_count;

    public String goodsName;

    public String size; // 尺寸

    public String color;// 颜色

    public String productId;

    public String unitprice;

    public String buy_type;

    public String norm;

    public String classfy;

    public String buynumber;

    public String picUrl;

    public String afterdis;

    public String is_grade;

    public String is_trav_pro;

    public String goodsId;

    public String is_gift;

    public String estmt_rtn_amt;

    public String estmt_deduct_amt;

    public String estmt_rtn_pn; // 可展示商品预计返现金额

    public String afterTip;

    public String firstId;

    public String firstName;

    public String secondId;

    public String secondName;

    public String thirdId;

    public String thirdName;

    public String sizeClassifyDesc;

    public String ordSeq;// 订单明细序号

    /**
     * When this nested bean is non-null it is written during serialization, so
     * OrderAfterSaleReasonBean must be serializable for an instance to be written.
     */
    public OrderAfterSaleReasonBean afterSaleReasonBean;

    /**
     * index starts at 1, not 0, on every new instance.
     */
    public int index = 1;

    public boolean isSelect;
    public boolean isSelectInv;// 购物车商品多选框 发票打印 模板二使用
    public String rtnedNum; // 商品已申请售后管理
    /**
     * rtnNum and maxRtnNum default to 0 and are not compared here; rtnedNum is a separate String
     * tied to neither.
     */
    public int rtnNum;
    public int maxRtnNum;
    public String useType; // 商品使用类型  "电子卡券商品"  "实体商品"
    public String goods_name;//商品名称
    public String inv_e_dowload_jpg;//  电子发票二维码下载路径
    public String inv_e_no;// 电子发票号码
    public String inv_e_download;// 电子发票下载路径
    public String inv_e_status;// 电子发票状态(00查询失败01查询成功02已开发票03无票04待开发票)
}
