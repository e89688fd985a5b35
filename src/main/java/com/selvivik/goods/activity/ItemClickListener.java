package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.BrandBean;
import com.selvivik.compere.bean.SecKillProductEntity;
import com.selvivik.launch.application.Huimai365Application;

/**
 * Item tap. On the sub-brand list it opens the goods of that brand. On the flash-sale list a
 * running sale (type 0) asks a visitor to log in first and otherwise takes part in it; any other
 * item opens its goods detail.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    BrandActivity brandActivity;
    SeckillChannelActivity seckillActivity;

    ItemClickListener(BrandActivity activity) {
        this.brandActivity = activity;
    }

    ItemClickListener(SeckillChannelActivity activity) {
        this.seckillActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (brandActivity != null) {
            BrandBean brand = (BrandBean) brandActivity.brandAdapter.getItem(position);
            Intent intent = new Intent(brandActivity, BrandGoodsActivity.class);
            intent.putExtra("brandId", brand.getBrandId());
            intent.putExtra("brandTitle", brand.getDesc());
            brandActivity.startActivity(intent);
            return;
        }
        SecKillProductEntity product = (SecKillProductEntity) seckillActivity.adapter.getItem(position);
        if (product.getType() == 0) {
            if (!Huimai365Application.isLogin) {
                seckillActivity.buyDialog.setMessage("您还没有登录，请您登录后进行秒杀").setPositiveButton("登录")
                        .setNegativeButton("取消").setData(product).show();
            } else {
                seckillActivity.requestSeckill(product);
            }
        } else {
            seckillActivity.openGoodsDetail(product);
        }
    }
}
