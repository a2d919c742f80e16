/*
 * Supplies an identifier by reading one column from the first row that a content provider returns
 * for a fixed URI, with isAvailable gated on a system property. requestId answers the callback
 * synchronously and closes the cursor through try-with-resources.
 */
package com.vivo.mobilead.identifier.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

import com.vivo.mobilead.util.common.DeviceUtils;
import com.vivo.mobilead.util.common.IdCallback;
import com.vivo.mobilead.util.common.IdException;
import com.vivo.mobilead.util.common.IdProvider;
import com.vivo.mobilead.util.common.Logger;

import app.battery.strings.StringDecoder;

public class UriIdProvider implements IdProvider {

    private final Context context;

    public UriIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        // Available only when the property, read with a fallback default, equals a fixed value.
        return DeviceUtils.getSystemProperty(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 213)).equals(StringDecoder.decode(new byte[]{}, 28));
    }

    @Override
    public void requestId(IdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 61));
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor becomes a NullPointerException here, which the catch turns into
            // onFailure.
            Objects.requireNonNull(cursor);
            // The boolean result is not checked; an empty result typically makes the read below
            // throw, which also ends in onFailure.
            cursor.moveToFirst();
            String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 222)));
            // Null or empty values count as failure through the IdException caught below.
            if (id == null || id.length() == 0) {
                throw new IdException(StringDecoder.decode(new byte[]{}, 125));
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 67) + id);
            callback.onSuccess(id);
        } catch (Exception e) {
            Logger.log(e);
            callback.onFailure(e);
        }
    }

}
