// Stand-in for the ad SDK's list item view base (called by ad.b.c, the permission list item): holds the context and the item shown; d() builds the item's view, a() fills it.
package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

public abstract class a<T> {
    protected Context c;
    private T b;

    public a(Context context) {
        this.c = context;
    }

    public abstract void a();

    public abstract View d();

    public T c() {
        return b;
    }

    public void a(T item) {
        this.b = item;
        a();
    }
}
