package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;

/**
 * Holds only a reference to the enclosing TehuimaiActivity$8 and adds no fields beyond BaseEntity.
 */
class TehuimaiActivity$8$1
        extends BaseEntity
{
    final TehuimaiActivity$8 this$1;

    TehuimaiActivity$8$1(TehuimaiActivity$8 this$1) {
        this.this$1 = this$1;
    }
}
