/*
 * Supplies an identifier by loading a class by name, instantiating it once in the constructor, and
 * calling one of its methods that takes a Context. isAvailable reports whether that instantiation
 * succeeded, and requestId answers the callback synchronously with either the id or the error.
 */
package com.vivo.mobilead.identifier.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import com.vivo.mobilead.util.common.IdCallback;
import com.vivo.mobilead.util.common.IdException;
import com.vivo.mobilead.util.common.IdProvider;
import com.vivo.mobilead.util.common.Logger;

import app.battery.strings.StringDecoder;

public class ReflectIdProvider implements IdProvider {

    private final Context context;
    private Class<?> targetClass;
    private Object targetInstance;

    @SuppressLint("PrivateApi")
    public ReflectIdProvider(Context context) {
        this.context = context;
        // Any failure here, such as a missing class or no usable no-arg constructor, is logged and
        // leaves targetInstance null, so isAvailable returns false and requestId reports failure.
        try {
            targetClass = Class.forName(StringDecoder.decode(new byte[]{}, 208));
            targetInstance = targetClass.newInstance();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * The method is looked up by name on every call; reflection errors, and a failed String cast,
     * propagate to requestId's catch.
     */
    private String readIdViaReflection() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return (String) targetClass.getMethod(StringDecoder.decode(new byte[]{}, 40), Context.class)
                .invoke(targetInstance, context);
    }

    @Override
    public boolean isAvailable() {
        return targetInstance != null;
    }

    @Override
    public void requestId(IdCallback callback) {
        // With no context or no callback, nothing is reported at all.
        if (context == null || callback == null) {
            return;
        }
        if (targetClass == null || targetInstance == null) {
            callback.onFailure(new IdException(StringDecoder.decode(new byte[]{}, 32)));
            return;
        }
        try {
            String id = readIdViaReflection();
            // A null or empty id counts as failure: the IdException thrown here is caught below
            // and passed to onFailure like any reflection error.
            if (id == null || id.length() == 0) {
                throw new IdException(StringDecoder.decode(new byte[]{}, 136));
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 31) + id);
            callback.onSuccess(id);
        } catch (Exception e) {
            Logger.log(e);
            callback.onFailure(e);
        }
    }

}
