/*
 * Builds a channel-specific subclass by reflection. put collects constructor parameter types and
 * their arguments in matching order, and get loads the class named by AppConfig.PACKAGE_ID plus
 * the base's simple name, then calls that constructor.
 */
package com.lanlatro.epark.configure.utils;

import com.lanlatro.epark.AppConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

// 渠道子类：<PACKAGE_ID>.<类名> 存在时用给定的参数类型构造它，否则返回 null
public class Subclass {
    private final List<Class<?>> types = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();

    public static Subclass with(Class type, Object arg) {
        return new Subclass().put(type, arg);
    }

    public Subclass put(Class type, Object arg) {
        types.add(type);
        args.add(arg);
        return this;
    }

    public static <T> T get(Class<T> base, Subclass args) {
        try {
            Class<?> clazz = Class.forName(AppConfig.PACKAGE_ID + "." + base.getSimpleName());
            // The types must match the declared parameter types exactly, because
            // getDeclaredConstructor does no widening or boxing; a mismatch, a missing class or a
            // class that does not extend base all end in the catch and return null.
            Constructor<?> constructor = clazz.asSubclass(base).getDeclaredConstructor(args.types.toArray(new Class<?>[0]));
            // Lets a private or package-private constructor be called as well.
            constructor.setAccessible(true);
            return base.cast(constructor.newInstance(args.args.toArray()));
        } catch (Exception e) {
            return null;
        }
    }
}
