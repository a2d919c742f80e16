/*
 * Abstract base for modules. Subclasses supply init, onAppCreate and a version number, and the
 * public ready flag stays false until setReady is called.
 */
package com.f.q;

import android.app.Application;
import android.content.Context;

/**
 * 模块的基类
 */
public abstract class ModuleBase {

    public boolean ready = false;

    abstract public void init(Application app, Context appContext);

    abstract public void onAppCreate(Application app);

    public final void setReady() {
        ready = true;
    }

    public final boolean isReady() {
        return ready;
    }

    abstract public int getVersion();
}
