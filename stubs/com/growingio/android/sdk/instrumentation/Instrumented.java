// Stand-in for GrowingIO's marker annotation on instrumented methods and classes: no behaviour.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Instrumented {
}
