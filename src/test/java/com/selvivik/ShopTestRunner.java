package com.selvivik;

import com.selvivik.server.ShopServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner of the project's tests: the stand-in shop server is loaded outside the
 * Android sandbox (with Gson, whose objects tests and server share), so one server (and one store)
 * serves every test of the JVM, and the app is pointed at it before any test class loads.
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
                .build();
    }
}
