// Stand-in for the engine class TargetSelector: calls a public method of the target by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private Object target;
	private String signature;
	private Object[] args;

	/**
	 * @param signature "name(type,type)" or a bare "name" for no parameters. Types: int, float,
	 *            boolean, long, double, String, Object.
	 */
	public TargetSelector(Object target, String signature, Object[] args) {
		this.target = target;
		this.signature = signature;
		this.args = args == null ? new Object[0] : args;
	}

	public Object getTarget() {
		return target;
	}

	public void invoke() {
		String name = signature.trim();
		Class<?>[] types = new Class<?>[0];
		int open = name.indexOf('(');
		if (open >= 0) {
			String inside = name.substring(open + 1, name.lastIndexOf(')')).trim();
			name = name.substring(0, open).trim();
			if (inside.length() > 0) {
				String[] parts = inside.split(",");
				types = new Class<?>[parts.length];
				for (int i = 0; i < parts.length; i++) {
					types[i] = typeOf(parts[i].trim());
				}
			}
		}
		try {
			Method m = target.getClass().getMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("no method " + signature + " in " + target.getClass().getName(), e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Class<?> typeOf(String name) {
		if (name.equals("int")) {
			return int.class;
		} else if (name.equals("float")) {
			return float.class;
		} else if (name.equals("boolean")) {
			return boolean.class;
		} else if (name.equals("long")) {
			return long.class;
		} else if (name.equals("double")) {
			return double.class;
		} else if (name.equals("String") || name.equals("java.lang.String")) {
			return String.class;
		} else if (name.equals("Object") || name.equals("java.lang.Object")) {
			return Object.class;
		}
		throw new IllegalArgumentException("unknown parameter type: " + name);
	}
}
