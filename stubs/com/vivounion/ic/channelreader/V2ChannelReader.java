// Stand-in for the channel reader library's v2 reader (outside code, not served), written from its callers: the channel kept as an id-value pair in the APK Signing Block (this stand-in's own pair id).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class V2ChannelReader {
    // This stand-in's own id for the channel pair in the signing block.
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apkFile, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long blockEnd = ChannelReaderUtil.findSigningBlockEnd(file);
            if (blockEnd < 0) {
                return new ChannalInfo(null, null);
            }
            // [size of block][pairs...][size of block][magic 16 bytes] ends at blockEnd
            file.seek(blockEnd - 24);
            long blockSize = Long.reverseBytes(file.readLong());
            long pairsStart = blockEnd - blockSize;
            long pairsEnd = blockEnd - 24;
            long at = pairsStart;
            while (at + 12 <= pairsEnd) {
                file.seek(at);
                long pairLength = Long.reverseBytes(file.readLong());
                int id = Integer.reverseBytes(file.readInt());
                if (pairLength < 4 || at + 8 + pairLength > pairsEnd) {
                    break;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    file.readFully(value);
                    return new ChannalInfo(new String(value, StandardCharsets.UTF_8).trim(), null);
                }
                at += 8 + pairLength;
            }
            return new ChannalInfo(null, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
