/*
 * Keeps the app's channel in a process-wide singleton and answers channel requests. initialize
 * loads the channel from ChannelPrefs or, if none is stored, starts an APK read whose result
 * returns through onReadResult. requestChannel queues a callback; once loaded, it either answers
 * from the confirmed state or asks the server through ChannelInfoRequest. ChannelResultHandler
 * turns the server's reply into a status, and CallbackNotifier delivers the result on the main
 * thread and clears the queue.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay2.NetworkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.battery.strings.StringDecoder;

public class ChannelManager implements ChannelInfoCallback {
    private String channel;
    private Context context;
    /**
     * Set once a channel has been taken from prefs or from the APK read; after that, further read
     * results are ignored.
     */
    private AtomicBoolean loaded;
    /**
     * 0 means unconfirmed, 1 means the server confirmed the channel (also saved in prefs), and 2
     * means the last server check returned result type 0; only 1 lets requests skip the network.
     */
    private int status;
    private String cachedChannel;
    private Handler mainHandler;
    /**
     * A Vector, whose methods are synchronized, because callers add to it while the main-thread
     * notifier reads and clears it.
     */
    private List callbacks;

    public static class InstanceHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager getInstance() {
            return INSTANCE;
        }
    }

    public interface ChannelReadCallback {
        void onChannelResult(int resultType, String channelValue);
    }

    public static ChannelManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ChannelManager() {
        this.loaded = new AtomicBoolean(false);
        this.status = 0;
        this.cachedChannel = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbacks = new Vector<>();
    }

    /**
     * These static accessors let CallbackNotifier and ChannelResultHandler read and change private
     * state.
     */
    public static int getStatus(ChannelManager manager) {
        return manager.status;
    }

    public static String getChannelOf(ChannelManager manager) {
        return manager.channel;
    }

    public static List getCallbacks(ChannelManager manager) {
        return manager.callbacks;
    }

    public static int setStatus(ChannelManager manager, int status) {
        manager.status = status;
        return status;
    }

    public static Context getContext(ChannelManager manager) {
        return manager.context;
    }

    public static void dispatchResult(ChannelManager manager, String resultChannel) {
        manager.postResultToCallbacks(resultChannel);
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        ChannelPrefs prefs = ChannelPrefs.getInstance(this.context);
        this.channel = prefs.getChannel();
        // With nothing stored, the channel is read from the APK and loaded stays false until
        // onReadResult runs. With a stored channel, loaded and the saved status are restored at
        // once and no send command is issued.
        if (TextUtils.isEmpty(this.channel)) {
            ChannelInfoLoader.readChannelInfo(this.context, this);
            return;
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 68));
        this.loaded.set(true);
        this.status = ChannelPrefs.getInstance(this.context).getStatus();
    }

    @Override
    public void onReadResult(String rawChannel) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 56) + this.callbacks.size());
        // Only the first result counts; a later or duplicate read leaves the channel unchanged.
        if (this.loaded.get()) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 207));
            return;
        }
        this.loaded.set(true);
        this.channel = rawChannel;
        // The raw result, possibly empty, is saved; it is announced to the server only if it is
        // non-empty.
        ChannelPrefs.getInstance(this.context).setChannel(rawChannel);
        sendChannelInfo();
        // Requests made before loading finished are answered now.
        if (this.callbacks.size() > 0) {
            fetchChannelFromNetwork();
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public void requestChannel(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        if (this.loaded.get()) {
            // Under status 1 the cached value is posted, but CallbackNotifier swaps in the stored
            // channel, so callers get the confirmed channel without a network call. Under status 0
            // or 2 the server is queried again.
            if (this.status == 1) {
                postResultToCallbacks(this.cachedChannel);
                return;
            } else {
                fetchChannelFromNetwork();
                return;
            }
        }
        // Before loading, the callback waits in the list until onReadResult starts the fetch.
        Logger.debug(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 143));
    }

    private void fetchChannelFromNetwork() {
        // With no channel there is nothing to confirm, so waiting callbacks receive an empty
        // string through the notifier.
        if (TextUtils.isEmpty(this.channel)) {
            postResultToCallbacks(null);
        } else {
            ChannelInfoRequest.requestChannelInfo(this.context.getPackageName(), this.channel, new ChannelResultHandler(this));
        }
    }

    private void sendChannelInfo() {
        // The command is also skipped when NetworkManager reports isUseImpl.
        if (!TextUtils.isEmpty(this.channel) && !NetworkManager.getInstance().isUseImpl()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            Logger.debug(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 78) + this.channel);
        }
    }

    private void postResultToCallbacks(String resultChannel) {
        // Nothing is posted when no callbacks are waiting, so a result with no listener is
        // dropped.
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new CallbackNotifier(this, resultChannel));
        }
    }
}
