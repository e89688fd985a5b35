package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;

class ChooseCouponActivity$4$1 extends BaseEntity {
    /**
     * The ChooseCouponActivity$4 instance this object was created with.
     */
    final ChooseCouponActivity$4 outer;
    
            ChooseCouponActivity$4$1( ChooseCouponActivity$4 outer) {
                this.outer = outer;
                
            }
        }
