/*
 * Opens ImageActivity with the picture URLs kept as the gallery's tag and the index of the tapped
 * picture, with no transition animation.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a product picture opens the zoomable picture viewer at that picture.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailActivity activity;

    GalleryItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no tag, or an empty list, the tap is ignored.
        List<String> pics = (List<String>) activity.productGallery.getTag();
        if (pics == null || pics.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putStringArrayListExtra(ImageActivity.imageUrlsExtra, new ArrayList<String>(pics));
        // The modulo maps a gallery position past the list's end back onto a picture; for example,
        // position 7 with 3 pictures opens picture 1.
        intent.putExtra(ImageActivity.imageIndexExtra, position % pics.size());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
