/*
 * Wraps Java reflection lookups, instantiation, invocation and field writes so that most failures
 * come back as null or false instead of checked exceptions. The lookup results feed the invoke and
 * set helpers. Those helpers return null or false when handed a null, so a failed step shows up
 * only in the final result. The boolean flag means public lookup with no access change when true,
 * and declared-member lookup with forced access when false. setFieldValue is the one method that
 * turns failure into a ReflectException.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.battery.strings.StringDecoder;

public class ReflectUtil {
    public static Class forName(String str) {
        Class cls = null;
        try {
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return cls;
    }

    /**
     * Needs an accessible no-argument constructor. A null class returns null, and access or
     * instantiation failures print a stack trace and also return null.
     */
    public static Object newInstance(Class cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArr) {
        return invokeMethod(obj, method, true, objArr);
    }

    /**
     * When z is false and the method is not yet accessible, it is made accessible before the call.
     * The default overload passes true and so relies on normal Java access checks. A null target
     * returns null without invoking, so static methods cannot be called through here. An exception
     * thrown by the invoked method is swallowed into a null result.
     */
    public static Object invokeMethod(Object obj, Method method, boolean z, Object... objArr) {
        if (!(obj == null || method == null)) {
            try {
                if (!(z || method.isAccessible())) {
                    method.setAccessible(true);
                }
                return method.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Field getField(Class cls, String str) {
        return getField(cls, str, true);
    }

    /**
     * With z true the lookup covers public fields, including inherited ones. With z false it
     * covers fields declared on this class alone, of any visibility. A null class or empty name
     * returns null.
     */
    public static Field getField(Class cls, String str, boolean z) {
        if (!(cls == null || TextUtils.isEmpty(str))) {
            try {
                if (z) {
                    return cls.getField(str);
                }
                return cls.getDeclaredField(str);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup split as getField: public methods including inherited ones, or declared methods
     * of this class only, matched exactly on the parameter types.
     */
    public static Method getMethod(Class cls, String str, boolean z, Class... clsArr) {
        if (!(cls == null || TextUtils.isEmpty(str))) {
            try {
                if (z) {
                    return cls.getMethod(str, clsArr);
                }
                return cls.getDeclaredMethod(str, clsArr);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String str, Class... clsArr) {
        return getMethod(cls, str, true, clsArr);
    }

    /**
     * Uses z for both the lookup and the access override, so false finds a private declared field
     * and forces it writable. The two failure cases throw ReflectException with different
     * messages, and the method never returns false.
     */
    public static boolean setFieldValue(Class cls, String str, Object obj, boolean z, Object obj2) throws ReflectException {
        Field field = getField(cls, str, z);
        if (field == null) {
            throw new ReflectException(StringDecoder.decode(new byte[]{}, 47));
        } else if (!setField(field, obj, z, obj2)) {
            throw new ReflectException(StringDecoder.decode(new byte[]{}, 11));
        } else {
            return true;
        }
    }

    public static boolean setField(Field field, Object obj, Object obj2) {
        return setField(field, obj, true, obj2);
    }

    /**
     * A null target returns false before any write, so static fields cannot be set here. A value
     * of the wrong type raises IllegalArgumentException, which is not caught.
     */
    public static boolean setField(Field field, Object obj, boolean z, Object obj2) {
        if (!(field == null || obj == null)) {
            try {
                if (!(z || field.isAccessible())) {
                    field.setAccessible(true);
                }
                field.set(obj, obj2);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String str) {
            super(str);
        }
    }
}
