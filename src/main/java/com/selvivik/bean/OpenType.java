/*
 * Carries one integer telling how a mall menu item opens.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class OpenType implements Serializable {

    private static final long serialVersionUID = 5549025043531291348L;
    /** 商场菜单跳转类型 **/
    public int open_type;
}
