/*
 * Turns device rotation into window orientation changes for the live window. A single instance
 * wraps an OrientationEventListener. Each reading is mapped to an ActivityInfo orientation by
 * toWindowState; readings in the gaps between bands are ignored. windowState keeps the last band,
 * and the listener is told only about changes while enabled. setEnabled, attach, disable and
 * dismiss all switch the sensor listener on or off.
 */
package com.selvivik.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 直播小窗随手机方向切换全屏：开启后按设备转动报告窗口方向（ActivityInfo 的屏幕方向：
 * 0 横屏、1 竖屏、8 反向横屏、9 反向竖屏），方向变了才报告。
 */
public class FloatPlayer {

    public interface OnStateChangeListener {
        void onStateChanged(int windowState);
    }

    /**
     * Created from the application context on the first getInstance call, so the singleton does
     * not hold on to an activity.
     */
    private static FloatPlayer instance;
    private final OrientationEventListener orientationListener;
    private OnStateChangeListener stateChangeListener;
    private boolean enabled;
    /**
     * Starts as portrait, so a first reading in the portrait band is not reported.
     */
    private int windowState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private FloatPlayer(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                int state = toWindowState(degrees);
                // Results of -1 leave the last state in place; the 30-degree gaps between bands
                // keep small wobbles at a boundary from flipping the state back and forth.
                if (state >= 0 && state != windowState) {
                    windowState = state;
                    if (enabled && stateChangeListener != null) {
                        stateChangeListener.onStateChanged(state);
                    }
                }
            }
        };
    }

    public static synchronized FloatPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new FloatPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** 设备转角（度）对应的窗口方向；接近平放（未知）或在两个方向之间时为 -1 */
    static int toWindowState(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return -1;
        }
        // Examples: 350 and 20 give portrait, 45 gives -1, 90 gives reverse landscape, 180 gives
        // reverse portrait, 270 gives landscape.
        if (degrees <= 30 || degrees >= 330) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 60 && degrees <= 120) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 150 && degrees <= 210) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (degrees >= 240 && degrees <= 300) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return -1;
    }

    /** 开始跟随设备方向 */
    public void attach(Activity activity) {
        setEnabled(true);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // On a device that cannot detect orientation the sensor listener stays off even though
        // enabled is true, so nothing is reported.
        if (enabled && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    public void disable() {
        setEnabled(false);
    }

    /** 播放停止：不再跟随方向 */
    public void dismiss() {
        setEnabled(false);
        // With the listener cleared, a later setEnabled(true) reports nothing until a new listener
        // is set.
        stateChangeListener = null;
    }
}
