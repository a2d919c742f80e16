/*
 * Holds the charset that LineReader requires and helpers that empty a directory and close streams.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.battery.strings.StringDecoder;

/**
 * IO
 */
public final class IoUtils {

    public static final Charset CHARSET = Charset.forName(StringDecoder.decode(new byte[]{}, 200));

    static {
        // The result is discarded; the lookup matters only because an unsupported name throws here
        // and fails class initialization.
        Charset.forName(StringDecoder.decode(new byte[]{}, 42));
    }

    /**
     * Delete the contents in the target directory.
     *
     * @param dir directory
     * @throws IOException if the directory cannot be listed or an entry cannot be deleted
     */
    public static void deleteContents(File dir) throws IOException {
        // The directory itself is kept; the first entry that cannot be listed or deleted throws,
        // leaving later entries in place.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 125) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }

            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 139) + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException runtimeException) {
                throw runtimeException;
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable first, Closeable second) {
        // If closing first throws a RuntimeException, second is never closed.
        closeQuietly(first);
        closeQuietly(second);
    }

}
