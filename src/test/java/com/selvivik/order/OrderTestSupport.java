package com.selvivik.order;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.db.LocalCartDao;
import com.selvivik.bean.RegionEntity;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;
import com.selvivik.util.AddressStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

/** Shared steps of the order tests: the seeded user, the server's store, waiting for answers. */
final class OrderTestSupport {
    private OrderTestSupport() {
    }

    /** A fresh store and the seeded user (10001) logged in. */
    static Store loginWithFreshStore() throws IOException {
        Store store = ShopServer.shared().store();
        store.reset();
        UserBean user = new UserBean();
        user.userId = "10001";
        user.userName = "13800000000";
        Huimai365Application.currentUser = user;
        Huimai365Application.loggedIn = true;
        // The delivery region chosen earlier (on a product page): 北京 北京市 朝阳区.
        RegionEntity region = new RegionEntity();
        region.setProvinceId("1");
        region.setCityId("2");
        region.setDistrictId("3");
        AddressStore.save(RuntimeEnvironment.getApplication(), region);
        return store;
    }

    /** Runs the main looper until the condition holds (Volley and AsyncTasks answer on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        await(null, condition);
    }

    /**
     * As {@link #await(Callable)}; a failure names the texts the activity shows. It waits up to 10 s:
     * the pages' AsyncTasks run one after another.
     */
    static void await(Activity shown, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        StringBuilder texts = new StringBuilder();
        if (shown != null) {
            collect(shown.getWindow().getDecorView(), texts);
        }
        fail("condition not reached" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Waits for a visible text and clicks it. */
    static void click(Activity activity, String text) throws Exception {
        await(activity, () -> shows(activity, text));
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Starts the activity the given one started last, waiting for it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return start(type, started[0]);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED =
            new java.util.ArrayList<org.robolectric.android.controller.ActivityController<?>>();

    /** Starts the screen; {@link #closeAll()} destroys it, so it stops listening to the event bus. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyFinished) {
                // a screen that finished itself is already past these steps
            }
        }
        STARTED.clear();
    }

    /** The nearest ancestor of the visible text that holds a view with the given id. */
    static View rowOf(Activity activity, String text, int id) {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (view != null && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Puts goods into the app's local cart as synced, checked lines. */
    static void localCart(String... goodsProductCount) {
        java.util.List<ShopCartGoodsEntity> lines = new java.util.ArrayList<ShopCartGoodsEntity>();
        for (String line : goodsProductCount) {
            String[] parts = line.split("-");
            ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
            goods.setGoodsId(parts[0]);
            goods.setProductId(parts[1]);
            goods.setCount(Integer.parseInt(parts[2]));
            goods.setCheckedState(1);
            goods.setSynchState(1);
            goods.setProFlag(1);
            lines.add(goods);
        }
        LocalCartDao.getInstance(RuntimeEnvironment.getApplication()).replaceAll(lines);
    }

    static int localCartSize() {
        return LocalCartDao.getInstance(RuntimeEnvironment.getApplication()).queryAll().size();
    }
}
