/*
 * Runs writes to one SQLite database on a single background HandlerThread, so callers never block
 * and the queued tasks run one after another in the order they were posted. init must run first:
 * until it sets the handler, each public write method returns without doing anything. Each task
 * opens the shared connection through a reference count, does one insert, update or delete, and
 * releases the connection in finally, so the connection closes once its last holder is done. The
 * insert task writes the new row id back into the record, and the update and delete tasks append
 * that same value to their where clause.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.StringDecoder;

public class DatabaseManager {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built instance.
     */
    private static volatile DatabaseManager instance;

    private AdDatabaseHelper dbHelper;

    private Handler handler;

    private HandlerThread thread;

    /**
     * Shared connection, non-null only between a successful first open and the release that drops
     * the count back to zero.
     */
    private SQLiteDatabase database;

    // Number of tasks currently holding the shared database open
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * Creates the single instance lazily; the lock is taken only while the instance is still null.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the caller's context. The thread is started before
     * getLooper, which waits for the started thread to prepare its looper.
     */
    public synchronized void init(Context context) {
        this.dbHelper = new AdDatabaseHelper(context.getApplicationContext());
        this.thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 35));
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Only the holder that moves the count from 0 to 1 opens the database; later holders reuse the
     * same connection. If init never ran, it returns null without counting, so the caller's next
     * call on that null throws and lands in the task's catch.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            LogUtil.logVerbose(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 65));
            return null;
        }

        if (refCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }

        return database;
    }

    private synchronized void releaseDatabase() {
        // Returns without touching the count, matching openDatabase, which did not count when the
        // helper was missing.
        if(dbHelper == null) {
            LogUtil.logVerbose(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 98));
            return;
        }

        if(database == null) {
            LogUtil.logVerbose(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 27));
            // the open failed: its count is taken back, so the next open tries again
            refCount.decrementAndGet();
            return;
        }

        try {
            // Example: with two tasks holding the connection, the first release moves the count
            // from 2 to 1 and keeps it open. The second moves it from 1 to 0, closes it and clears
            // the field, so the next open reopens it.
            if(refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts a task that sets one column to the record's position on the rows matched by the
     * record's expire-time value. A null record is only rejected inside the task, after it has
     * been queued.
     */
    public void insertRecord(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(record == null) {
                    return;
                }
                SQLiteDatabase database = null;
                try {
                    LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 42) + record.getAdToken()
                            + StringDecoder.decode(new byte[]{}, 151) + record.getSessionId() + StringDecoder.decode(new byte[]{}, 103) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 173) + record.getPosition());

                    database = openDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringDecoder.decode(new byte[]{}, 58), record.getPosition());
                    String whereClause = StringDecoder.decode(new byte[]{}, 57) + record.getExpireTime();
                    // update returns the number of changed rows, so the log below shows whether
                    // any row matched.
                    int count = database.update(StringDecoder.decode(new byte[]{}, 48), contentValues, whereClause, null);
                    LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 193) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 128) + (count > 0));
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 171) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Posts a task that inserts a full row built by toContentValues, then stores the new row id in
     * the record.
     */
    public void updateRecord(final AdRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String log = StringDecoder.decode(new byte[]{}, 153) + System.currentTimeMillis();
                LogUtil.logVerbose(StringDecoder.decode(new byte[]{}, 14), log);

                if (record == null) {
                    return;
                }

                SQLiteDatabase database = null;
                try {
                    LogUtil.logVerbose(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 17) + record.getAdToken()
                            + StringDecoder.decode(new byte[]{}, 4) + record.getSessionId() + StringDecoder.decode(new byte[]{}, 198) + record.getImageUrl());

                    database = openDatabase();
                    ContentValues values = toContentValues(record);
                    // insert returns the new row id, or -1 if the insert fails.
                    long key = database.insert(StringDecoder.decode(new byte[]{}, 49), null, values);

                    // Example: if the row id is 7, later insertRecord and deleteRecord calls for
                    // this record end their where clause with 7. A failed insert stores -1 here
                    // instead.
                    record.setExpireTime(key);
                    String log2 = StringDecoder.decode(new byte[]{}, 179) + System.currentTimeMillis();

                    LogUtil.logVerbose(StringDecoder.decode(new byte[]{}, 32), log2);
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 109) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Posts a task that deletes the rows matched by the record's expire-time value and logs
     * whether any row was removed.
     */
    public void deleteRecord(final AdRecord record) {
        if(handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(record == null) {
                    return;
                }

                SQLiteDatabase database = null;
                try {
                    LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 235) + record.getAdToken()
                            + StringDecoder.decode(new byte[]{}, 181) + record.getSessionId() + StringDecoder.decode(new byte[]{}, 218) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 151) + record.getPosition());
                    database = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 224), 2);
                    String whereClause = StringDecoder.decode(new byte[]{}, 50) + record.getExpireTime();
                    int count = database.delete(StringDecoder.decode(new byte[]{}, 135), whereClause,null);
                    LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 253) + record.getExpireTime() + StringDecoder.decode(new byte[]{}, 69) + (count > 0));
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 158) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Puts nine fields into the values unconditionally. A null boxed value is stored as null, so
     * the inserted column gets NULL rather than being left out.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        String adToken = record.getAdToken();
        values.put(StringDecoder.decode(new byte[]{}, 148), adToken);

        Integer state = record.getState();
        values.put(StringDecoder.decode(new byte[]{}, 19), state);

        Long createTime = record.getCreateTime();
        values.put(StringDecoder.decode(new byte[]{}, 207), createTime);

        Integer position = record.getPosition();
        values.put(StringDecoder.decode(new byte[]{}, 248), position);

        String sessionId = record.getSessionId();
        values.put(StringDecoder.decode(new byte[]{}, 171), sessionId);

        String title = record.getTitle();
        values.put(StringDecoder.decode(new byte[]{}, 45), title);

        String content = record.getContent();
        values.put(StringDecoder.decode(new byte[]{}, 228), content);

        Integer style = record.getStyle();
        values.put(StringDecoder.decode(new byte[]{}, 72), style);

        Integer showCount = record.getShowCount();
        values.put(StringDecoder.decode(new byte[]{}, 185), showCount);

        // A null or empty image URL leaves that column out entirely, so the insert uses the
        // column's default instead.
        if (!TextUtils.isEmpty(record.getImageUrl())) {
            values.put(StringDecoder.decode(new byte[]{}, 154), record.getImageUrl());
        }

        return values;
    }
}
