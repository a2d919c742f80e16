/*
 * Reads an identifier as a string column from the first row of a content provider whose URI and
 * column name are decoded strings. It returns an empty string when there is no resolver, no cursor
 * or no row.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public final class VendorQueryIdentifier extends IdProvider {

    private Context context;

    public VendorQueryIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Uri uri = Uri.parse(StringDecoder2.callback(new byte[]{}, 209));

        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (null == cursor) {
            return "";
        }
        // On a fresh cursor, moveToNext moves to the first row, so only that row is read, and an
        // empty result set gives an empty string.
        String str = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 243))) : "";
        // Closed before returning on the path that obtained a cursor.
        cursor.close();
        return str;
    }
}
