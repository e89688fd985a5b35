/*
 * Wraps a list of UserAddressBean entries; the list stays null until setList is called.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;

public class UserAddressDataBean {
    private ArrayList<UserAddressBean> list;

    public ArrayList<UserAddressBean> getList() {
        return list;
    }

    public void setList(ArrayList<UserAddressBean> list) {
        this.list = list;
    }
}
