/*
 * Describes one award item, with stock and amount as ints and the identifiers and name as strings,
 * through plain getters and setters with no checks; it is Serializable.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class TehuimaiAwardInfo implements Serializable {

    /**
     * Keep this value unchanged so that previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The int fields default to 0 when never set.
     */
    private int inStock;
    private String awardPid;
    private String awardGoodsSn;
    private String awardName;
    private int awardAmt;

    public int getAwardAmt() {
        return awardAmt;
    }

    public String getAwardGoodsSn() {
        return awardGoodsSn;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getAwardPid() {
        return awardPid;
    }

    public int getInStock() {
        return inStock;
    }

    public void setAwardAmt(int awardAmt) {
        this.awardAmt = awardAmt;
    }

    public void setAwardGoodsSn(String awardGoodsSn) {
        this.awardGoodsSn = awardGoodsSn;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardPid(String awardPid) {
        this.awardPid = awardPid;
    }

    public void setInStock(int inStock) {
        this.inStock = inStock;
    }


}
