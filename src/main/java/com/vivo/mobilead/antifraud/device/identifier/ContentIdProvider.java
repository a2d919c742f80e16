/*
 * Reads one identifier string from a content provider. It returns an empty string when the cursor
 * is null, the column is missing or any Throwable occurs.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class ContentIdProvider extends IdProvider {
    private Context context;

    public ContentIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        try {

            String sb = "";
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, 225));
            ContentResolver contentResolver = this.context.getContentResolver();
            String[] strArr = new String[]{ByteChainDecoder.decodeChain(new byte[]{}, 140)};
            // The decoded string is passed as a selection argument, with no selection, projection
            // or sort order.
            Cursor query = contentResolver.query(parse, null, null, strArr, null);
            if (query != null) {
                // Only the first row is read; an empty cursor makes getString throw, which the
                // outer catch turns into an empty string.
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(ByteChainDecoder.decodeChain(new byte[]{}, 13));
                String idCache = "";
                if (columnIndex >= 0) {
                    idCache = query.getString(columnIndex);
                }
                query.close();
                return idCache;
            }
            return sb;
        } catch (Throwable th) {
            return "";
        }
    }
}
