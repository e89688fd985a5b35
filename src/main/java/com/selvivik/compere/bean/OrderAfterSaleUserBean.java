/*
 * Serializable holder for after-sale data: eleven String fields plus two lists of
 * OrderAfterSaleExpressBean, each reached through a plain getter and setter with no checks,
 * conversion or defaults. Every field starts as null and is returned exactly as last set.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAfterSaleUserBean implements Serializable {
    /**
     * An explicit serialVersionUID keeps the stream identity stable when fields change compatibly;
     * changing this number makes copies serialized under the old value fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1577759038258015519L;
    private String iv_usr_id;
    private String iv_addr_id;
    private String rtn_stock_no;
    private String cll_come_recy;
    private String rtn_com_id;
    private String rtn_cotml_id;
    private String rtn_contact;
    private String rtn_name;
    private String rtn_addr;
    private String rtn_remind;
    /**
     * returnTip is declared with the rtn_ fields but its accessors sit at the end of the class; it
     * is an independent String that nothing here ties to rtn_remind.
     */
    private String returnTip;

    /**
     * setEprsList and setBkList keep the caller's list object itself, so later changes to that
     * list show through the getters. For Java serialization to succeed, the concrete lists and
     * their elements must be serializable.
     */
    private List<OrderAfterSaleExpressBean> eprsList;
    private List<OrderAfterSaleExpressBean> bkList;


    public String getIv_usr_id() {
        return iv_usr_id;
    }

    public void setIv_usr_id(String iv_usr_id) {
        this.iv_usr_id = iv_usr_id;
    }

    public String getIv_addr_id() {
        return iv_addr_id;
    }

    public void setIv_addr_id(String iv_addr_id) {
        this.iv_addr_id = iv_addr_id;
    }

    public String getRtn_stock_no() {
        return rtn_stock_no;
    }

    public void setRtn_stock_no(String rtn_stock_no) {
        this.rtn_stock_no = rtn_stock_no;
    }

    public String getCll_come_recy() {
        return cll_come_recy;
    }

    public void setCll_come_recy(String cll_come_recy) {
        this.cll_come_recy = cll_come_recy;
    }

    public String getRtn_com_id() {
        return rtn_com_id;
    }

    public void setRtn_com_id(String rtn_com_id) {
        this.rtn_com_id = rtn_com_id;
    }

    public String getRtn_cotml_id() {
        return rtn_cotml_id;
    }

    public void setRtn_cotml_id(String rtn_cotml_id) {
        this.rtn_cotml_id = rtn_cotml_id;
    }

    public String getRtn_contact() {
        return rtn_contact;
    }

    public void setRtn_contact(String rtn_contact) {
        this.rtn_contact = rtn_contact;
    }

    public String getRtn_name() {
        return rtn_name;
    }

    public void setRtn_name(String rtn_name) {
        this.rtn_name = rtn_name;
    }

    public String getRtn_addr() {
        return rtn_addr;
    }

    public void setRtn_addr(String rtn_addr) {
        this.rtn_addr = rtn_addr;
    }

    public String getRtn_remind() {
        return rtn_remind;
    }

    public void setRtn_remind(String rtn_remind) {
        this.rtn_remind = rtn_remind;
    }

    public List<OrderAfterSaleExpressBean> getEprsList() {
        return eprsList;
    }

    public void setEprsList(List<OrderAfterSaleExpressBean> eprsList) {
        this.eprsList = eprsList;
    }

    public List<OrderAfterSaleExpressBean> getBkList() {
        return bkList;
    }

    public void setBkList(List<OrderAfterSaleExpressBean> bkList) {
        this.bkList = bkList;
    }

    public String getReturnTip() {
        return returnTip;
    }

    public void setReturnTip(String returnTip) {
        this.returnTip = returnTip;
    }

}
