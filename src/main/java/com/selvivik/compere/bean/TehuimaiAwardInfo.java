/*
 * Serializable prize record holding an id, a quantity, a name, a goods code and a stock count,
 * with an explicit no-argument constructor and plain accessors that do no validation.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class TehuimaiAwardInfo implements Serializable {
    /**
     * Fixed version id: serialized instances stay readable while it is unchanged, and changing it
     * makes data written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String awardPid;// 奖品ID
    private int awardAmt;// 奖品数量
    private String awardName;// 奖品名称
    private String awardGoodsSn;// saleCode
    private int inStock;// 库存量

    public TehuimaiAwardInfo() {

    }

    public String getAwardPid() {
        return awardPid;
    }

    public void setAwardPid(String awardPid) {
        this.awardPid = awardPid;
    }

    public int getAwardAmt() {
        return awardAmt;
    }

    public void setAwardAmt(int awardAmt) {
        this.awardAmt = awardAmt;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardGoodsSn() {
        return awardGoodsSn;
    }

    public void setAwardGoodsSn(String awardGoodsSn) {
        this.awardGoodsSn = awardGoodsSn;
    }

    public int getInStock() {
        return inStock;
    }

    public void setInStock(int inStock) {
        this.inStock = inStock;
    }
}
