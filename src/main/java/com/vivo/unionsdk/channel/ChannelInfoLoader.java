/*
 * Reads the app's channel from its own installed APK on a background task and reports it to one
 * callback. When the APK yields no valid channel, or the read throws, it falls back to a network
 * reader. readChannelInfo only schedules the work; ChannelReadTask does the reading, picking a
 * reader by the mode ChannelReaderUtil reports for the file.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.battery.strings.StringDecoder;

public class ChannelInfoLoader {
    public static void readChannelInfo(Context context, ChannelInfoCallback callback) {
        TaskExecutor.execute(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask implements Runnable {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override // java.lang.Runnable
        public void run() {
            // With no callback there is nobody to tell, so the whole read is skipped.
            if (this.callback != null) {
                try {
                    // The APK path comes from the package's ApplicationInfo; an unknown package
                    // throws and lands in the network fallback below.
                    File apkFile = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                    int type = ChannelReaderUtil.getMode(apkFile, this.packageName);
                    // This generic read is kept only when the mode is neither 1 nor 2; mode 1
                    // replaces it with the V1 reader's result and mode 2 with the V2 reader's.
                    ChannalInfo channelInfo = ChannelReaderUtil.readChannel(apkFile, this.packageName);
                    if (type == 1) {
                        channelInfo = V1ChannelReader.readChannel(apkFile, this.packageName);
                    } else if (type == 2) {
                        channelInfo = V2ChannelReader.readChannl(apkFile, this.packageName);
                    }
                    // A valid result goes straight to the callback and the network is never asked.
                    if (channelInfo.isRight()) {
                        String channel = channelInfo.getChannel();
                        Logger.info(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 136) + channel);
                        this.callback.onReadResult(channel);
                        return;
                    }
                    // The failure is logged with the reader's recorded exception when there is
                    // one, otherwise without it.
                    Exception exception = channelInfo.mException;
                    if (exception == null) {
                        Logger.info(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 75));
                    } else {
                        Logger.infoWithError(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 240), exception);
                    }
                    // The APK holds no usable channel, ask the network reader instead
                    NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                } catch (Exception e) {
                    // Any failure, including a missing package or a reader error, still hands the
                    // callback to the network reader.
                    Logger.error(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 178), e);
                    NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
                }
            }
        }
    }
}
