package c.a.a;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's obfuscated event bus (EventBus 2 under the name c.a.a.c_2; a() is getDefault(),
 * c(event) is post(event)). Unlike the served EventBus 2.4 it also delivers to protected, package and
 * private subscriber methods: onEventMainThread(X) runs on the main thread (posted to the main Looper
 * when the event comes from another thread), onEvent(X) on the posting thread. A method matches when
 * its one parameter is assignable from the event's class; an overridden method is called once.
 */
public class c_2 {
	private static final c_2 DEFAULT = new c_2();

	private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();
	private final Map<Class<?>, List<Method>> methodCache = new HashMap<Class<?>, List<Method>>();
	private Handler mainHandler;

	public static c_2 a() {
		return DEFAULT;
	}

	public void register(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber) {
		return subscribers.contains(subscriber);
	}

	public void post(Object event) {
		c(event);
	}

	/** Posts the event to every registered subscriber. */
	public void c(final Object event) {
		boolean onMain = Looper.myLooper() == Looper.getMainLooper();
		for (final Object subscriber : subscribers) {
			for (final Method m : methodsOf(subscriber.getClass())) {
				if (!m.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
					continue;
				}
				if ("onEvent".equals(m.getName()) || onMain) {
					invoke(subscriber, m, event);
				} else {
					mainHandler().post(new Runnable() {
						@Override
						public void run() {
							if (subscribers.contains(subscriber)) {
								invoke(subscriber, m, event);
							}
						}
					});
				}
			}
		}
	}

	private synchronized Handler mainHandler() {
		if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** The subscriber methods of a class and its superclasses, one per name and parameter type. */
	private synchronized List<Method> methodsOf(Class<?> type) {
		List<Method> methods = methodCache.get(type);
		if (methods == null) {
			methods = new ArrayList<Method>();
			List<String> seen = new ArrayList<String>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					String name = m.getName();
					if ((name.equals("onEventMainThread") || name.equals("onEvent")) && m.getParameterTypes().length == 1
							&& !Modifier.isStatic(m.getModifiers()) && !m.isBridge() && !m.isSynthetic()) {
						String key = name + "(" + m.getParameterTypes()[0].getName() + ")";
						// A private method is not overridden, so it is kept beside a subclass's one.
						if (Modifier.isPrivate(m.getModifiers()) || !seen.contains(key)) {
							m.setAccessible(true);
							methods.add(m);
							if (!Modifier.isPrivate(m.getModifiers())) {
								seen.add(key);
							}
						}
					}
				}
			}
			methodCache.put(type, methods);
		}
		return methods;
	}

	private static void invoke(Object subscriber, Method m, Object event) {
		try {
			m.invoke(subscriber, event);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
