package com.selvivik.goods.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.selvivik.util.ToastUtil;

/**
 * End of the ball's flight into the cart: the ball goes, the cart badge shows the new count.
 */
class FlyAnimationListener extends AnimatorListenerAdapter {
    final ProductDetailActivity activity;
    final View ball;

    FlyAnimationListener(ProductDetailActivity activity, View ball) {
        this.activity = activity;
        this.ball = ball;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ball.setVisibility(View.GONE);
        activity.shoppingCartCountText.setText("" + activity.cartCount);
        activity.shoppingCartCountText.setVisibility(View.VISIBLE);
        ToastUtil.show(activity, "成功加入购物车");
    }
}
