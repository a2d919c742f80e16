// Stand-in for the channel reader library's entry (outside code, not served), written from its callers: tells an APK with a v2 signing block (mode 2) from a plain zip (mode 1) and reads its channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ChannelReaderUtil {
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;

    private ChannelReaderUtil() {
    }

    public static int getMode(File apkFile, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            return findSigningBlockEnd(file) >= 0 ? 2 : 1;
        } catch (IOException e) {
            return 1;
        }
    }

    public static ChannalInfo readChannel(File apkFile, String packageName) {
        return getMode(apkFile, packageName) == 2
                ? V2ChannelReader.readChannl(apkFile, packageName)
                : V1ChannelReader.readChannel(apkFile, packageName);
    }

    // The offset where the APK Signing Block ends (the central directory starts), or -1 when there is none.
    static long findSigningBlockEnd(RandomAccessFile file) throws IOException {
        long length = file.length();
        long lowest = Math.max(0, length - 22 - 0xffff);
        for (long at = length - 22; at >= lowest; at--) {
            file.seek(at);
            if (Integer.reverseBytes(file.readInt()) != END_OF_CENTRAL_DIRECTORY) {
                continue;
            }
            file.seek(at + 16);
            long centralDirectory = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (centralDirectory < 24 || centralDirectory > at) {
                return -1;
            }
            byte[] magic = new byte[16];
            file.seek(centralDirectory - 16);
            file.readFully(magic);
            return Arrays.equals(magic, SIGNING_BLOCK_MAGIC) ? centralDirectory : -1;
        }
        return -1;
    }
}
