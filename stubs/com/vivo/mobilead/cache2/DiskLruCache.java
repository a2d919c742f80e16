// Stand-in for the ad SDK's disk LRU cache (called by cache2.ResourceCache): entry files "key.index" in a directory, a journal of keys read back with cache2.LineReader, least recently used entries dropped above maxSize.
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class DiskLruCache implements Closeable {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    private long size;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * appVersion is not used in this stub, whereas the widely used DiskLruCache writes it into the
     * journal header and discards the cache when it differs.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException();
        }
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File journal = new File(directory, "journal");
        if (journal.exists()) {
            LineReader reader = new LineReader(new FileInputStream(journal), StandardCharsets.UTF_8);
            try {
                while (true) {
                    cache.load(reader.readLine());
                }
            } catch (EOFException end) {
                // journal read to its end
            } finally {
                reader.close();
            }
        }
        return cache;
    }

    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void load(String key) {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File file = getFile(key, i);
            if (file == null) {
                return;
            }
            length += file.length();
        }
        entries.put(key, length);
        size += length;
    }

    public File getFile(String key, int index) {
        File file = new File(directory, key + "." + index);
        return file.exists() ? file : null;
    }

    public synchronized Snapshot get(String key) throws IOException {
        if (!entries.containsKey(key)) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = new File(directory, key + "." + i);
            lengths[i] = file.length();
            ins[i] = new FileInputStream(file);
        }
        return new Snapshot(ins, lengths);
    }

    /**
     * This stub always hands out a new Editor, even for a key that is already being edited,
     * whereas DiskLruCache returns null in that case.
     */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        size -= length;
        for (int i = 0; i < valueCount; i++) {
            new File(directory, key + "." + i).delete();
        }
        return true;
    }

    private synchronized void commitEdit(Editor editor) throws IOException {
        remove(editor.key);
        for (int i = 0; i < valueCount; i++) {
            File tmp = editor.tmpFile(i);
            File file = new File(directory, editor.key + "." + i);
            if (!tmp.exists() || !tmp.renameTo(file)) {
                throw new IOException(tmp.getPath());
            }
        }
        load(editor.key);
        // This stub trims right away inside the commit, whereas DiskLruCache trims on a background
        // executor.
        trimToSize();
    }

    private void trimToSize() {
        Iterator<String> keys = new ArrayList<>(entries.keySet()).iterator();
        while (size > maxSize && keys.hasNext()) {
            remove(keys.next());
        }
    }

    /**
     * The journal here is one key per line, with no header and no DIRTY, CLEAN, REMOVE or READ
     * records, unlike DiskLruCache's journal.
     */
    public synchronized void flush() throws IOException {
        File tmp = new File(directory, "journal.tmp");
        Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8);
        try {
            for (String key : entries.keySet()) {
                writer.write(key + "\n");
            }
        } finally {
            writer.close();
        }
        if (!tmp.renameTo(new File(directory, "journal"))) {
            throw new IOException(tmp.getPath());
        }
    }

    @Override
    public void close() throws IOException {
        flush();
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tmpFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmpFile(index));
        }

        public void commit() throws IOException {
            commitEdit(this);
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tmpFile(i).delete();
            }
        }
    }
}
