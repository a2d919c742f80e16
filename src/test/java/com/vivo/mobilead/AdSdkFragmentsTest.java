package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.database.AdDatabaseHelper;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.parser.AdListParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The ad SDK's fragments that have a test of their own: the ad database helper, the response parser, the material cache. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkFragmentsTest {

    private static int errors() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.type == Log.ERROR) count++;
        return count;
    }

    @Test
    public void databaseIsRebuiltOnlyWhenItsVersionChanges() {
        Context context = RuntimeEnvironment.getApplication();
        // the table's SQL is hidden, so each statement fails and is logged: one for a create, two for drop + create
        new AdDatabaseHelper(context, "ads.db", 4).getWritableDatabase().close();
        assertEquals(1, errors());
        new AdDatabaseHelper(context, "ads.db", 4).getWritableDatabase().close();
        assertEquals(1, errors());
        new AdDatabaseHelper(context, "ads.db", 5).getWritableDatabase().close();
        assertEquals(3, errors());
        new AdDatabaseHelper(context, "ads.db", 3).getWritableDatabase().close();
        assertEquals(5, errors());
    }

    private static int failureOf(AdListParser parser, JSONObject response) throws Exception {
        try {
            parser.parse(response);
        } catch (RequestException e) {
            return e.getCode();
        }
        fail("no failure");
        return 0;
    }

    @Test
    public void responseParserReportsEachFailure() throws Exception {
        AdListParser parser = new AdListParser(5, 43);
        assertEquals(402123, failureOf(parser, null));
        // the response's keys are hidden names (they read "" here): the result code, then the ad list
        assertEquals(20240401, failureOf(parser, new JSONObject().put("", 20240401)));
        assertEquals(402121, failureOf(parser, new JSONObject().put("", 1)));
    }

    @Test
    public void materialCacheFindsASavedMaterialByItsUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://example.invalid/material.zip";
        // the digest's name is hidden, so a material's key is its url's hash code
        File saved = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
        saved.mkdirs();
        ResourceCache.getInstance().init(context);
        assertEquals(saved.getAbsolutePath(), ResourceCache.getInstance().getFilePath(url));
        assertEquals("", ResourceCache.getInstance().getFilePath("https://example.invalid/other.zip"));
    }
}
