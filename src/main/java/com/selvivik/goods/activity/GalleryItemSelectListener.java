/*
 * Keeps the picture dot in step with the gallery by passing the selected position, reduced modulo
 * the picture count, to selectImageIndicator.
 */
package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Moves the dot under the product pictures to the picture shown.
 */
class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
    final ProductDetailActivity activity;

    GalleryItemSelectListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<?> pics = (List<?>) activity.productGallery.getTag();
        if (pics != null && !pics.isEmpty()) {
            // With 4 pictures, position 9 marks dot 1. A missing or empty tag leaves the dots as
            // they are.
            activity.selectImageIndicator(position % pics.size());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
