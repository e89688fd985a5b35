/*
 * Serializable user advice entry whose replys array holds further entries of the same type, so
 * replies can nest to any depth.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class UserAdviceAndReply implements Serializable {

    private static final long serialVersionUID = 898987675L;
    public String content;
    public String ctime;
    public String type;
    public UserAdviceAndReply[] replys;
    public String user;
}
