/*
 * Displays a size chart image whose URL comes from the clothSizeFormat string extra, plus a return
 * button. Image loading and the return click are handled by SizeImageLoadListener and
 * SizeReturnClickListener, each given this activity.
 */
package com.selvivik.goods.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtil;

public class ProductDetailSizeActivity extends BaseActivity {
    private ImageView returnButton;
    ImageView sizeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_size_activity);
        // A missing extra leaves the URL null, and null is still logged and passed on to
        // ImageDisplayUtil.
        String sizeImageUrl = getIntent().getStringExtra("clothSizeFormat");
        LogUtil.debug("clothSizeFormat", sizeImageUrl);
        sizeImage = (ImageView) findViewById(R.id.iv_product_detail_size);
        ImageDisplayUtil.displayImage(sizeImage, sizeImageUrl, R.color.transparent,new SizeImageLoadListener(this));
        returnButton = (ImageView)findViewById(R.id.iv_return);
        returnButton.setOnClickListener(new SizeReturnClickListener(this));
    }
}
