/*
 * Reads the app's own installed package through the platform package parser, reached by
 * reflection, and copies its primary and secondary activities, services, a list of names and a
 * metadata bundle into a ComponentSet. loadComponents looks up the ApplicationInfo for the current
 * package, builds the parser with a constructor and parse method picked by API level, then hands
 * each reflected list to a helper that unwraps the platform info object inside each element. A
 * missing package or any failure after the lookup gives null, so callers must handle a null
 * result.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentSet;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ComponentParser {

    /**
     * A null parameterTypes selects the no-argument constructor and a null parameterValues invokes
     * it with no arguments, so callers pass both null or both non-null.
     */
    private static Object createInstance(String className, Class[] parameterTypes, Object[] parameterValues)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        final Class<?> objectClass = Class.forName(className);
        final Constructor<?> constructor = parameterTypes == null ? objectClass.getDeclaredConstructor()
                : objectClass.getDeclaredConstructor(parameterTypes);
        return parameterValues == null ? constructor.newInstance() : constructor.newInstance(parameterValues);
    }

    /**
     * Looks up a field declared on the object's exact runtime class, not an inherited one, and
     * makes it accessible so private fields can be read; an unknown name throws
     * NoSuchFieldException.
     */
    private static Field findDeclaredField(Object object, String name) throws NoSuchFieldException {
        Field field = object.getClass().getDeclaredField(name);
        if (field == null) {
            field = object.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * getField finds only public fields, but includes ones inherited from superclasses, unlike
     * findDeclaredField.
     */
    private static Field findField(Object object, String name) throws NoSuchFieldException {
        Field field = object.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Matches a method declared on the object's runtime class with exactly these parameter types,
     * then makes it callable even when private.
     */
    private static Method findDeclaredMethod(Object object, String name, Class... paramTypes)
            throws NoSuchMethodException {
        Method method = object.getClass().getDeclaredMethod(name, paramTypes);
        method.setAccessible(true);
        return method;
    }

    public static ComponentSet loadComponents(Context context) {
        ApplicationInfo packageInfo = null;
        try {
            // Flags 0 request no extra metadata; a NameNotFoundException leaves packageInfo null
            // and the method returns null.
            packageInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // handled by the null check below
        }
        if (null == packageInfo) {
            return null;
        }
        try {
            ComponentSet componentSet = new ComponentSet();
            // Below API 21 the parser takes the APK path in its constructor and its parse method
            // takes (File, String, DisplayMetrics, int); from 21 on, the no-argument constructor
            // and parse(File, int) are used. On API 19, createInstance gets {String.class} and
            // {sourceDir}; on API 28 it gets null and null.
            boolean isLowVersion = Build.VERSION.SDK_INT < 21;
            Object parser = createInstance(ByteChainDecoder.decodeChain(new byte[]{}, 106), isLowVersion
                            ? new Class[]{String.class} : null,
                    isLowVersion ? new Object[]{packageInfo.sourceDir} : null);
            String methodName = isLowVersion
                    ? StringDecoder.decode(new byte[]{82, 105, 100, 86, 74, 107, 77, 84, 99, 104, 70, 54, 71, 51, 119, 90, 10}, 54)
                    : StringDecoder.decode(new byte[]{100, 104, 100, 108, 70, 110, 77, 106, 81, 105, 70, 75, 75, 48, 119, 112, 10}, 6);
            Method parseMethod = isLowVersion
                    ? findDeclaredMethod(parser, methodName, File.class
                    , String.class, DisplayMetrics.class, int.class)
                    : findDeclaredMethod(parser, methodName, File.class, int.class);
            // The metrics are used only by the pre-21 parse call, but are built on every path.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            // Both parse calls pass flags 0; the returned parsed-package object is the source of
            // every field read below.
            Object object = isLowVersion
                    ? parseMethod.invoke(parser, new File(packageInfo.sourceDir), packageInfo.sourceDir
                    , metrics, 0) : parseMethod.invoke(parser, new File(packageInfo.sourceDir), 0);

            // The first list is added as primary activities and the second as secondary ones,
            // selected by the third argument.
            addActivities(componentSet, findDeclaredField(object, ByteChainDecoder.decodeChain(new byte[]{}, 149))
                    .get(object), false);
            addActivities(componentSet, findDeclaredField(object, StringDecoder.decode(new byte[0], 204)).get(object), true);
            addServices(componentSet, findDeclaredField(object, ByteChainDecoder.decodeChain(new byte[]{}, 143))
                    .get(object));
            // The field value is cast straight to ArrayList or Bundle; a value of another type
            // throws ClassCastException, which the catch below handles.
            addNames(componentSet, (ArrayList) findDeclaredField(object, ByteChainDecoder.decodeChain(new byte[]{}, 113)).get(object));
            addBundle(componentSet, (Bundle) findDeclaredField(object, StringDecoder.decode(new byte[0], 246)).get(object));
            return componentSet;
        } catch (Exception e) {
            Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 96), StringDecoder.decode(new byte[0], 75), e);
        }

        return null;
    }

    /**
     * A null bundle leaves the set's bundle unchanged.
     */
    private static void addBundle(ComponentSet componentSet, Bundle bundle) {
        if (null == bundle) {
            return;
        }
        componentSet.setBundle(bundle);
    }

    /**
     * Each element is a parser-side wrapper whose reflected field holds the platform ServiceInfo;
     * only its name is kept, as a plain ComponentInfo.
     */
    private static void addServices(ComponentSet componentSet, Object serviceInfos)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) serviceInfos;
        if (null == services) {
            return;
        }
        for (Object service : services) {
            Object serviceField = findDeclaredField(service, ByteChainDecoder.decodeChain(new byte[]{}, 205)).get(service);
            ServiceInfo serviceInfo = (ServiceInfo) serviceField;
            componentSet.addService(new ComponentInfo(serviceInfo.name));
        }
    }

    /**
     * The Boolean is unboxed at the if, so a null argument would throw NullPointerException. Name
     * and theme come from each wrapper's ActivityInfo, while its intent filters come from a
     * public, possibly inherited, field read with findField; a null filter list just adds no
     * filters.
     */
    private static void addActivities(ComponentSet componentSet, Object activityInfos, Boolean secondary)
            throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) activityInfos;
        if (null == activities) {
            return;
        }
        for (Object activity : activities) {
            Object activityField = findDeclaredField(activity, StringDecoder.decode(new byte[0], 96)).get(activity);
            ActivityInfo activityInfo = (ActivityInfo) activityField;
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);
            ArrayList objectField = (ArrayList) findField(activity, StringDecoder.decode(new byte[0], 142)).get(activity);
            if (objectField != null) {
                // The cast is unchecked; an element that is not an IntentFilter throws
                // ClassCastException during iteration.
                for (IntentFilter in : (ArrayList<IntentFilter>) objectField) {
                    activityEntry.addIntentFilter(in);
                }
            }
            if (secondary) {
                componentSet.addSecondaryActivity(activityEntry);
            } else {
                componentSet.addActivity(activityEntry);
            }
        }
    }

    /**
     * Each string becomes its own ComponentInfo entry; duplicates are passed on as they are.
     */
    private static void addNames(ComponentSet componentSet, ArrayList names) {
        if (null == names) {
            return;
        }
        for (String name : (ArrayList<String>) names) {
            componentSet.addEntry(new ComponentInfo(name));
        }
    }
}
