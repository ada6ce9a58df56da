/*
 * Reflection helpers. One builds an instance of a generic type argument declared on an object's
 * superclass, and the other loads a class by name; both return null on the failures they catch.
 */
package com.jalletec.library.baselibrary.rx.util;

import java.lang.reflect.ParameterizedType;

/**
 * 泛型转换
 */
public class TUtils {
    /**
     * For class P extends Base<M, V>, getT(p, 1) calls V's no-argument constructor. A superclass
     * with no type parameters, or an argument that is not a plain class, fails the cast and gives
     * null. An index past the arguments throws.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();

        } catch (java.lang.InstantiationException | IllegalAccessException | ClassCastException e) {
            return null;
        }
    }


    public static Class<?> forName(String className) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return aClass;
    }
}
