/*
 * Public-field holder for one system message; every field, dates included, is a string with no
 * checks.
 */
package com.selvivik.bean;

public class SystemMessageInfo {

    public String id;
    public String type;
    public String title;
    public String content;
    public String create;
    public String beginDate;
    public String endDate;
    public String isdelete;
    public String status;
    public String ip;
}
