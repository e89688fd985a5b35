/*
 * Groups a title, a count and a list of UpcomingNewBean entries.
 */
package com.selvivik.compere.bean;

import java.util.List;

public class UpcomingNewDataBean {
    /**
     * count is a String kept apart from list, so nothing ties it to list.size() or checks that it
     * is numeric.
     */
    private String count;
    private List<UpcomingNewBean> list;
    private String title;

    public String getCount() {
        return count;
    }

    public List<UpcomingNewBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<UpcomingNewBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
