package com.branoro.msmartsdk.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers with which the proxies load their implementation by class name and call it.
 */
public class HelperReflect {

    /** A new instance of the named class made by its no-arg constructor, or null. */
    public static Object getObject(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtils.e("HelperReflect", "getObject " + className + " failed: " + e);
            return null;
        }
    }

    /**
     * The public method of clazz with this name whose parameters take the given types; a boxed
     * type (Short, Boolean...) matches its primitive parameter.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && matches(method.getParameterTypes(), parameterTypes)) {
                return method;
            }
        }
        LogUtils.e("HelperReflect", "no method " + name + " in " + clazz.getName());
        return null;
    }

    /** Calls method on target; an exception thrown by the method is thrown on unwrapped. */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean matches(Class<?>[] declared, Class<?>[] given) {
        if (declared.length != given.length) {
            return false;
        }
        for (int i = 0; i < declared.length; i++) {
            if (!box(declared[i]).isAssignableFrom(box(given[i]))) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == short.class) return Short.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return Void.class;
    }
}
