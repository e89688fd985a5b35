/*
 * Plugs snow into the generic ShowView base: getItem builds each SnowItem from the given width,
 * height and resources, getCount returns 100, and beforeLogicLoop does nothing.
 */
package am.lghcustomview.snow;

import am.lghcustomview.base.ShowView;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

public class SnowView extends ShowView<SnowItem> {

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SnowItem getItem(int w, int h, Resources res) {
        return new SnowItem(w, h, res);
    }

    @Override
    public int getCount() {
        return 100;
    }

    @Override
    public void beforeLogicLoop() {
    }

}
