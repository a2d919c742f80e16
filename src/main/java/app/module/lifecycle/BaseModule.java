/*
 * Abstract base for modules, with public initialized and started flags and two Context hooks.
 */
package app.module.lifecycle;

import android.content.Context;

/**
 * 模块基类，由子类实现初始化与启动逻辑。
 */
public abstract class BaseModule {

    public boolean initialized;
    public boolean started;

    public abstract void onInit(Context context);

    public abstract void onStart(Context context);
}
