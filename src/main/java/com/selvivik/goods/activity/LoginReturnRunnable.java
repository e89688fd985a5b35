package com.selvivik.goods.activity;

/**
 * Back from the login page with a user: carries out the follow the user had asked for.
 */
class LoginReturnRunnable implements Runnable {
    final ProductDetailActivity activity;

    LoginReturnRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toggleAttention();
    }
}
