/*
 * Creates objects by reflection, either from a subclass's generic type arguments or from a class
 * name, returning null instead of throwing on most failures.
 */
package com.fennevel.base.util;

import java.lang.reflect.ParameterizedType;

public class TUtil {
    public static <T> T getT(Object o, int i) {
        T t = null;
        try {
            // For class P extends Base<A, B>, getT(this, 1) reads B and calls its no-argument
            // constructor; a raw superclass makes the cast fail and the method return null.
            Class classT = (Class) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
            t = (T) classT.newInstance();
        } catch (InstantiationException e) {

        } catch (IllegalAccessException e) {

        } catch (ClassCastException e1) {
        }
        return t;
    }


    /**
     * 根据类全路径，用反射得到Class
     */
    public static Class<?> forName(String classFullName) {
        // Stays null, after the stack trace is printed, when no class has that name.
        Class<?> cls = null;
        try {
            cls = Class.forName(classFullName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }
}
