/*
 * Obtains an identifier by loading a class whose name is a decoded string and building it with its
 * no-argument constructor. It then invokes a public method with a decoded name that takes a
 * Context, and returns an empty string if any step fails.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

import java.lang.reflect.Method;

import app.battery.strings.StringDecoder2;

public final class ReflectiveIdentifier extends IdProvider {

    private Context context;

    public ReflectiveIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Class idProviderClz;
        Object provider;
        try {
            idProviderClz = Class.forName(StringDecoder2.callback(new byte[]{}, 244));
            // newInstance needs an accessible no-argument constructor; a missing class or a failed
            // construction returns an empty string.
            provider = idProviderClz.newInstance();
        } catch (Exception e) {
            return "";
        }
        String processMethodName = StringDecoder2.callback(new byte[]{}, 251);
        try {
            Method processMethod = idProviderClz.getMethod(processMethodName, Context.class);
            // A non-String return value throws ClassCastException, which the catch below turns
            // into an empty string.
            return (String) processMethod.invoke(provider, context);
        } catch (Exception e) {
            return "";
        }
    }
}
