package com.fentenix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

/** Puts back after each test the thread name, the proxy settings, the SDK's context and the static fields of the given classes. */
public final class RestoreState extends ExternalResource {

	private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
	private final Class<?>[] classes;
	private final Map<Field, Object> fields = new HashMap<Field, Object>();
	private final Map<String, String> properties = new HashMap<String, String>();
	private String threadName;

	public RestoreState(Class<?>... classes) {
		this.classes = classes;
	}

	@Override
	protected void before() throws Exception {
		threadName = Thread.currentThread().getName();
		for (String key : PROPERTIES) {
			properties.put(key, System.getProperty(key));
		}
		fields.put(SdkManager.class.getDeclaredField("context"), SdkManager.getInstance().getContext());
		for (Class<?> c : classes) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					fields.put(f, f.get(null));
				}
			}
		}
	}

	@Override
	protected void after() {
		Thread.currentThread().setName(threadName);
		for (Map.Entry<String, String> e : properties.entrySet()) {
			if (e.getValue() == null) {
				System.clearProperty(e.getKey());
			} else {
				System.setProperty(e.getKey(), e.getValue());
			}
		}
		try {
			for (Map.Entry<Field, Object> e : fields.entrySet()) {
				e.getKey().setAccessible(true);
				e.getKey().set(Modifier.isStatic(e.getKey().getModifiers()) ? null : SdkManager.getInstance(), e.getValue());
			}
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
