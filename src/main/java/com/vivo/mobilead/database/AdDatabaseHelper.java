/*
 * Manages a local SQLite database through SQLiteOpenHelper, holding one table whose name and
 * column text come from decoded strings. The platform calls onCreate for a new database file,
 * while onUpgrade and onDowngrade drop the table and rebuild it, so a version change in either
 * direction discards stored rows. The two private builders assemble the SQL text, and each execSQL
 * failure is logged and swallowed rather than thrown.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtils;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Stores the application context rather than the caller's context, and takes the database file
     * name from a decoded string.
     */
    public AdDatabaseHelper(Context context) {
        this(context.getApplicationContext(), ByteChainDecoder.decodeChain(new byte[] {}, 167));
    }

    public AdDatabaseHelper(Context context, String name) {
        // Defaults the schema version to 4; raising it makes existing installs run onUpgrade,
        // which erases the table's rows.
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLiteDatabase use its default cursors.
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors are logged and not rethrown, so the database still opens even when table creation
        // failed.
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtils.e( ByteChainDecoder.decodeChain(new byte[] {}, 99), ByteChainDecoder.decodeChain(new byte[] {}, 29) + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateTableSql(StringDecoder.decode(new byte[] {}, 36)));
        } catch (Exception e) {
            LogUtils.e( StringDecoder.decode(new byte[] {}, 113), StringDecoder.decode(new byte[] {}, 17) + e.getMessage());
        }

    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropTableSql(StringDecoder.decode(new byte[] {}, 143)));
        } catch (Exception e) {
            LogUtils.e( ByteChainDecoder.decodeChain(new byte[] {}, 217), StringDecoder.decode(new byte[] {}, 179) + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, going from version 3 to 4 drops the table and then recreates it. Dropping
        // must come first so onCreate builds the current column layout; no rows are migrated.
        if(newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, so this override turns a downgrade into
        // the same drop-and-recreate as an upgrade.
        if(newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * Appends a decoded prefix, the unquoted table name, then column fragments; the append order
     * is the SQL text order, so moving a fragment breaks the statement.
     */
    private String buildCreateTableSql(String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[] {}, 55))
                .append(tableName)
                .append(StringDecoder.decode(new byte[] {}, 82))
                .append(StringDecoder.decode(new byte[] {}, 222))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 54))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 136))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 172))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 59))
                .append(StringDecoder.decode(new byte[] {}, 41))
                .append(StringDecoder.decode(new byte[] {}, 20))
                .append(StringDecoder.decode(new byte[] {}, 179))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 208))

                .append(StringDecoder.decode(new byte[] {}, 99))
                .append(StringDecoder.decode(new byte[] {}, 104))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 121))
                .append(StringDecoder.decode(new byte[] {}, 27))
                .append(StringDecoder.decode(new byte[] {}, 234))

                .append(StringDecoder.decode(new byte[] {}, 99))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 24))
                .append(StringDecoder.decode(new byte[] {}, 38))
                .append(StringDecoder.decode(new byte[] {}, 152))

                .append(ByteChainDecoder.decodeChain(new byte[] {}, 56))
                .append(ByteChainDecoder.decodeChain(new byte[] {}, 36))
                .append(StringDecoder.decode(new byte[] {}, 246))
                .append(StringDecoder.decode(new byte[] {}, 104));
        return builder.toString();
    }

    private String buildDropTableSql(String tableName) {
        StringBuilder builder = new StringBuilder();
        // The statement is just the decoded prefix followed directly by the table name, with
        // nothing appended after it.
        builder.append(StringDecoder.decode(new byte[] {}, 98))
                .append(tableName);
        return builder.toString();
    }

}
