package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;

/**
 * An entity whose only added state is a reference to the UserCenterCouponsActivity$3 instance that
 * created it.
 */
class UserCenterCouponsActivity$3$1 extends BaseEntity {
    final UserCenterCouponsActivity$3 owner;

    UserCenterCouponsActivity$3$1(UserCenterCouponsActivity$3 userCenterCouponsActivity$3) {
        super();
        owner = userCenterCouponsActivity$3;
    }
}
