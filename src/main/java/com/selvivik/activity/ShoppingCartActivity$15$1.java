/*
 * An empty BaseEntity subclass that keeps a reference to the ShoppingCartActivity$15 instance that
 * created it.
 */
package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;

class ShoppingCartActivity$15$1 extends BaseEntity {
    final ShoppingCartActivity$15 this$1;

    ShoppingCartActivity$15$1(final ShoppingCartActivity$15 this$1) {
        this.this$1 = this$1;
    }
}
