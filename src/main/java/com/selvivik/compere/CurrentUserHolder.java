package com.selvivik.compere;

import com.selvivik.compere.bean.UserBean;

/**
 * 数据层持有的当前登录用户 (由 Application 在登录状态变化时设置, 未登录为 null)。
 */
public class CurrentUserHolder {
	public static UserBean user;
}
