/*
 * Holds a mall menu's seller id, version and modification timestamp, all as serializable strings.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class MenuInfo implements Serializable {

    private static final long serialVersionUID = 8607025514844458930L;
    /**
     * 商城id
     */
    public String seller_id;
    /**
     * 菜单版本号
     */
    public String version;
    /**
     * 时间戳
     */
    public String modified;


}
