/*
 * Keeps a clock offset in milliseconds that getCurrentDate adds to the device time; the offset
 * stays 0 until syncTime succeeds. syncTime reads the server name from the remote config and does
 * nothing when none is set. Otherwise it runs one SNTP query on a new thread, writing the volatile
 * offset and synced fields so that other threads see them.
 */
package app.asset.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import app.config.remote.ConfigHolder;

/**
 * The time the stats are stamped with: the device clock, corrected by an SNTP server when the settings name one
 * (option "ntp_server"); {@link #synced} tells whether the correction was made.
 */
public final class NtpTimeKeeper {

    private static final NtpTimeKeeper INSTANCE = new NtpTimeKeeper();
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    public volatile boolean synced;
    private volatile long offsetMillis;

    public static NtpTimeKeeper getInstance() {
        return INSTANCE;
    }

    public Date getCurrentDate() {
        return new Date(System.currentTimeMillis() + offsetMillis);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        final String server = ConfigHolder.getInstance().getValue("ntp_server");
        if (TextUtils.isEmpty(server)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (DatagramSocket socket = new DatagramSocket()) {
                    // If no reply comes within 5 seconds an exception is thrown; the catch logs
                    // it, and the offset and synced stay as they were.
                    socket.setSoTimeout(5000);
                    byte[] buffer = new byte[48];
                    buffer[0] = 0x1B; // version 3, client mode
                    long sent = System.currentTimeMillis();
                    socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(server), 123));
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    socket.receive(reply);
                    long received = System.currentTimeMillis();
                    long seconds = 0;
                    // Bytes 40 to 47 of the reply hold the server's transmit time: 32 bits of
                    // seconds since 1900, then 32 bits of fraction of a second. They are read
                    // big-endian into longs, so the values stay unsigned.
                    for (int i = 40; i < 44; i++) seconds = (seconds << 8) | (buffer[i] & 0xFF);
                    long fraction = 0;
                    for (int i = 44; i < 48; i++) fraction = (fraction << 8) | (buffer[i] & 0xFF);
                    long serverTime = (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
                    // Half the round trip is added to the server time: sent 1000, received 1200
                    // and server time 5000 give an offset of 5000 + 100 - 1200 = 3900.
                    offsetMillis = serverTime + (received - sent) / 2 - received;
                    synced = true;
                } catch (Exception e) {
                    LogHelper.info("NtpTimeKeeper", "sync failed: " + e);
                }
            }
        }).start();
    }
}
