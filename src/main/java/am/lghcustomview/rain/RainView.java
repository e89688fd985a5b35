/*
 * Plugs rain into the generic ShowView base: getItem builds each RainItem from the given width,
 * height and resources, getCount returns 160, and beforeLogicLoop does nothing.
 */
package am.lghcustomview.rain;

import am.lghcustomview.base.ShowView;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

public class RainView extends ShowView<RainItem> {

    public RainView(Context context) {
        super(context);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RainItem getItem(int w, int h, Resources res) {
        return new RainItem(w, h, res);
    }

    @Override
    public int getCount() {
        return 160;
    }

    @Override
    public void beforeLogicLoop() {
    }

}
