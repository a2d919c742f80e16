/*
 * Builds a permission row: a vertical LinearLayout holding a 15 sp title over an 11 sp
 * description, then fills both from a Permission. d() must run before a(), since a() writes into
 * the two TextViews that d() creates. d() returns null and creates nothing when this.c is null.
 */
package com.vivo.ad.b;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtil;

import app.battery.strings.ByteChainDecoder;

public class c extends a<Permission> {
    private LinearLayout d;
    private TextView e;
    private TextView f;

    public c(Context context) {
        super(context);
    }

    @Override
    public void a() {
        Permission permission = c();
        if (permission != null) {
            this.e.setText(permission.getTitle());
            this.f.setText(permission.getDescribe() + ByteChainDecoder.decodeChain(new byte[]{}, 106));
        }
    }

    @Override
    public View d() {
        if (this.c == null) {
            return null;
        }
        this.e = new TextView(this.c);
        // Unit 1 is TypedValue.COMPLEX_UNIT_SP, so the text sizes scale with the user's font
        // setting.
        this.e.setTextSize(1, 15.0f);
        this.e.setTextColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 112)));
        this.f = new TextView(this.c);
        this.f.setTextSize(1, 11.0f);
        this.f.setTextColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 108)));
        this.d = new LinearLayout(this.c);
        this.d.setOrientation(1);
        this.d.addView(this.e);
        this.d.addView(this.f);
        int paddingLeft = DensityUtil.dip2px(this.c, 20.0f);
        int paddingTop = DensityUtil.dip2px(this.c, 10.0f);
        DensityUtil.dip2px(this.c, 38.33f);
        DensityUtil.dip2px(this.c, 23.0f);
        // Only left padding (20 dp) and top padding (10 dp) are applied; right and bottom stay
        // zero.
        this.d.setPadding(paddingLeft, paddingTop, 0, 0);
        return this.d;
    }
}
