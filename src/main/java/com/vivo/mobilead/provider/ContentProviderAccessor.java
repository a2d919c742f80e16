/*
 * Wraps a Context to read one value from, or bulk-insert rows into, content providers whose URIs
 * are chosen by an integer type code. Reads build a URI from a decoded prefix, with the given id
 * appended for codes 1, 2 and 4, then take one column of the first row. Writes build a URI from a
 * decoded prefix plus a package name. Both methods return null or false for an unknown code or an
 * exception, logging rather than throwing.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.antifraud.util.Logger;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class ContentProviderAccessor {

    /**
     * Source of the ContentResolver for every call; set once by the constructor and never
     * replaced.
     */
    private Context context;

    public ContentProviderAccessor(Context context) {
        this.context = context;
    }

    /**
     * Queries the provider selected by {@code type} (0 to 5) and returns the first row's value
     * of the decoded column, or null when nothing is found or the query fails.
     */
    public String queryValue(int type, String downLoadId) {
        Uri authorityUri = null;
        // Codes 0, 3 and 5 use a fixed URI and ignore downLoadId; codes 1, 2 and 4 append it, so a
        // null id becomes the text "null" in the URI.
        switch (type) {
            case 0:
                authorityUri = Uri.parse(StringDecoder2.callback(new byte[]{}, 20));
                break;
            case 1:
                authorityUri = Uri.parse(StringDecoder.decode(new byte[]{}, 44) + downLoadId);
                break;
            case 2:
                authorityUri = Uri.parse(StringDecoder2.callback(new byte[]{}, 12) + downLoadId);
                break;
            case 3:
                authorityUri = Uri.parse(StringDecoder.decode(new byte[]{}, 166));
                break;
            case 4:
                authorityUri = Uri.parse(StringDecoder2.callback(new byte[]{}, 137) + downLoadId);
                break;
            case 5:
                authorityUri = Uri.parse(StringDecoder.decode(new byte[]{}, 170));
                break;
            default:
                break;
        }
        // Any code outside 0 to 5 leaves the URI null and returns before touching the resolver.
        if (authorityUri == null) return null;
        String taskId = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(authorityUri, null, null, null, null);
            if (cursor != null) {
                // The break stops after one row, so only the first row is read, and an empty
                // cursor leaves taskId null.
                while (cursor.moveToNext()) {
                    taskId = cursor.getString(cursor.getColumnIndex(StringDecoder2.callback(new byte[]{}, 156)));
                    break;
                }
            } else {
                Logger.debug(StringDecoder.decode(new byte[]{}, 202),
                        StringDecoder2.callback(new byte[]{}, 215));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.callback(new byte[]{}, 123),
                    StringDecoder2.callback(new byte[]{}, 214));
        } finally {
            // Closing in finally releases the cursor even when reading the column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskId;
    }


    /**
     * Bulk-inserts {@code values} into the provider selected by {@code type} (6 or 7);
     * returns true when at least one row was inserted.
     */
    public boolean insertBatch(int type, String pkgName, ContentValues[] values) {
        Uri insertUri = null;
        switch (type) {
            // Codes 6 and 7 differ only in the decoded prefix placed before pkgName; any other
            // code returns false without inserting.
            case 6:
                insertUri = Uri.parse(StringDecoder.decode(new byte[]{}, 1) + pkgName);
                break;
            case 7:
                insertUri = Uri.parse(StringDecoder.decode(new byte[]{}, 55) + pkgName);
                break;
            default:
                break;
        }
        if (insertUri == null) return false;
        try {
            int count = context.getContentResolver().bulkInsert(insertUri, values);
            Logger.debug(StringDecoder.decode(new byte[]{}, 135),
                    StringDecoder2.callback(new byte[]{}, 83) + count);
            // bulkInsert reports the number of rows inserted, so 0 rows gives false and 3 rows
            // gives true.
            return count != 0;
        } catch (Exception e) {
            // Exceptions, such as a missing provider or a SecurityException, are logged and turned
            // into false.
            Logger.error(StringDecoder.decode(new byte[]{}, 64),
                    StringDecoder.decode(new byte[]{}, 246));
        }
        return false;
    }
}
