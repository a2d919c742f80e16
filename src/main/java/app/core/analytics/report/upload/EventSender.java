/*
 * Events come in through enqueue, save or recordEvent, are kept in one JSON array and written to
 * the device store by flush; init reloads that array. dispatch copies the queue under the lock,
 * posts the copy on a new thread, and on a 2xx answer drops the posted part, so a failed post
 * leaves everything queued for the next try. The sending flag lets only one post run at a time.
 */
package app.core.analytics.report.upload;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import com.mbewex.RemoteConfig;

/**
 * The queue of stats events: kept on the device, and posted as one JSON array to the stats server that the remote
 * config names (value "stats_url"); without one, the events stay queued.
 */
public final class EventSender {

    private static final EventSender INSTANCE = new EventSender();
    private static final String QUEUE_KEY = "event_sender_queue";

    /**
     * Guarded by this object's lock; each entry is an object with "event" holding the name and
     * "data" holding the parsed parameters.
     */
    private JSONArray queue = new JSONArray();
    private boolean sending;

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        try {
            // A stored queue that isn't valid JSON is dropped and the queue starts empty.
            queue = new JSONArray(MmkvStore.getString(QUEUE_KEY, "[]"));
        } catch (JSONException e) {
            queue = new JSONArray();
        }
    }

    public synchronized void enqueue(String eventName, String json) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            // The json must parse as an object; otherwise the event is logged and left out of the
            // queue.
            event.put("data", new JSONObject(json));
        } catch (JSONException e) {
            LogHelper.info("EventSender", "bad event " + eventName + ": " + e);
            return;
        }
        queue.put(event);
    }

    /**
     * Persists at once but doesn't send; recordEvent sends instead, and dispatch saves the queue
     * before its checks.
     */
    public void save(String eventName, String json) {
        enqueue(eventName, json);
        flush();
    }

    public void recordEvent(String eventName, Map<String, Object> params) {
        enqueue(eventName, new JSONObject(params).toString());
        dispatch();
    }

    public synchronized int getPendingCount() {
        return queue.length();
    }

    public synchronized void flush() {
        MmkvStore.putString(QUEUE_KEY, queue.toString());
    }

    public void dispatch() {
        final String url = RemoteConfig.getValue("stats_url");
        final JSONArray batch;
        synchronized (this) {
            flush();
            // flush runs before these checks, so the queue is saved even when no post starts.
            if (sending || TextUtils.isEmpty(url) || queue.length() == 0) return;
            sending = true;
            batch = new JSONArray();
            for (int i = 0; i < queue.length(); i++) batch.put(queue.opt(i));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = post(url, batch.toString());
                synchronized (EventSender.this) {
                    sending = false;
                    if (ok) {
                        JSONArray rest = new JSONArray();
                        // Only entries added while the post ran are kept: with 5 events posted and
                        // 2 enqueued meanwhile, rest holds indices 5 and 6. This relies on enqueue
                        // only appending to the queue.
                        for (int i = batch.length(); i < queue.length(); i++) rest.put(queue.opt(i));
                        queue = rest;
                        flush();
                    }
                }
            }
        }).start();
    }

    private static boolean post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any 2xx status counts as delivered; other codes and any exception give false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogHelper.info("EventSender", "upload failed: " + e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
