// Stand-in for the channel reader library's v1 reader (outside code, not served), written from its callers: the channel written into the APK's zip comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class V1ChannelReader {
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int END_RECORD_SIZE = 22;

    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apkFile, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            long lowest = Math.max(0, length - END_RECORD_SIZE - 0xffff);
            for (long at = length - END_RECORD_SIZE; at >= lowest; at--) {
                file.seek(at);
                if (Integer.reverseBytes(file.readInt()) != END_OF_CENTRAL_DIRECTORY) {
                    continue;
                }
                file.seek(at + END_RECORD_SIZE - 2);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                if (at + END_RECORD_SIZE + commentLength != length) {
                    continue;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                return new ChannalInfo(new String(comment, StandardCharsets.UTF_8).trim(), null);
            }
            return new ChannalInfo(null, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
