package com.selvivik;

import com.selvivik.server.ShopServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the project's tests: the stand-in shop server is loaded outside the
 * Android sandbox (with Gson, whose objects tests and server share), so one server (and one store)
 * serves every test of the JVM, and the app is pointed at it before any test class loads. Umeng's
 * jars (class files of version 51 without stack map frames, which the JVM's verifier refuses) are
 * instrumented, so that Robolectric writes their frames. After each test the bus, the requests
 * and images still under way, the logged-in user and the store's changes are dropped, so no test sees
 * another's state.
 */
public class ShopTestRunner extends RobolectricTestRunner {
    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            ShopServer.shared();
        } catch (java.io.IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.selvivik.server")
                .doNotAcquirePackage("com.google.gson")
                .addInstrumentedPackage("com.umeng")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            Class<?> bus = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("c.a.a.c_2");
            Field subscribers = bus.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((List<?>) subscribers.get(bus.getMethod("a").invoke(null))).clear();
            ClassLoader loader = bus.getClassLoader();
            Class<?> controller = loader.loadClass("com.selvivik.compere.base.RequestController");
            Field queueField = controller.getDeclaredField("requestQueue");
            queueField.setAccessible(true);
            Object queue = queueField.get(controller.getMethod("getInstance").invoke(null));
            if (queue != null) {
                Class<?> filter = loader.loadClass("com.android.volley.RequestQueue$RequestFilter");
                Object everyRequest = Proxy.newProxyInstance(loader, new Class<?>[] {filter},
                        (proxy, m, args) -> "apply".equals(m.getName()) ? Boolean.TRUE
                                : "hashCode".equals(m.getName()) ? 0 : "equals".equals(m.getName()) ? proxy == args[0] : "any");
                queue.getClass().getMethod("cancelAll", filter).invoke(queue, everyRequest);
            }
            Class<?> runningTags = loader.loadClass("com.selvivik.compere.base.RunningRequests");
            ((List<?>) runningTags.getField("tags").get(null)).clear();
            // Images still loading would be shown on a finished test's views during the next test.
            Class<?> imageLoader = loader.loadClass("com.nostra13.universalimageloader.core.ImageLoader");
            Object images = imageLoader.getMethod("getInstance").invoke(null);
            if ((Boolean) imageLoader.getMethod("isInited").invoke(images)) {
                imageLoader.getMethod("destroy").invoke(images);
            }
            Class<?> application = loader.loadClass("com.selvivik.launch.application.Huimai365Application");
            application.getField("currentUser").set(null, null);
            application.getField("loggedIn").setBoolean(null, false);
            loader.loadClass("com.selvivik.compere.Presenter").getField("userBean").set(null, null);
            ShopServer.shared().store().reset();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
