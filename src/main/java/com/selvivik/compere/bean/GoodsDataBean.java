/*
 * Wraps an array of goods summaries; the setter keeps the given array and the getter returns that
 * same array.
 */
package com.selvivik.compere.bean;

public class GoodsDataBean extends ComprehensiveBaseBean {
    private GoodsSummaryInfoBean[] beans;

    public GoodsSummaryInfoBean[] getBeans() {
        return beans;
    }

    public void setBeans(GoodsSummaryInfoBean[] beans) {
        this.beans = beans;
    }
}
