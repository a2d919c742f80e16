package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.battery.strings.StringDecoder;

/**
 * Reads newline-terminated lines from an {@link InputStream}. Reads and
 * closing are synchronized on the underlying InputStream.
 */
public class LineReader implements Closeable {

    private final InputStream stream;

    private final Charset charset;

    /** buffered data */
    private byte[] buffer;
    /** offset of the data to be returned by the next readLine() call */
    private int readPos;
    /** offset of the end of the currently-buffered data; may be -1 */
    private int bufLen;



    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and
     * charset.
     *
     * @param in
     *            the {@code InputStream} to read data from.
     * @param capacity
     *            the capacity of the buffer.
     * @param charset
     *            the charset used to decode data. Only
     *            {@link IoUtils#CHARSET} is accepted.
     * @throws NullPointerException
     *             if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException
     *             if {@code capacity} is negative or {@code charset} is not
     *             {@link IoUtils#CHARSET}
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 32));
        }

        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 42));
        }

        this.stream = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Closes this reader. This implementation closes the underlying source.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Fills the buffer with data and resets readPos and bufLen.
     * Throws {@link EOFException} when the end of the stream is reached.
     */
    private void fillBuffer() throws IOException {
        int bytesRead = stream.read(buffer, 0, buffer.length);

        if (bytesRead == -1) {
            throw new EOFException();
        } else {
            readPos = 0;
            bufLen = bytesRead;
        }
    }

    /**
     * Reads the next line.  A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying problems with reading.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end != -1 as well.
            if (buffer == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 161));
            }
            if (readPos >= bufLen) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = readPos; i != bufLen; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != readPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, readPos, lineEnd - readPos, charset.name());
                    readPos = i + 1;
                    return res;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufLen - readPos + 80 /* expected length */) {
                @Override public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            while (true) {
                out.write(buffer, readPos, bufLen - readPos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                bufLen = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = readPos; i != bufLen; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != readPos) {
                            out.write(buffer, readPos, i - readPos);
                        }
                        readPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Returns whether the end of the input has been reached.
     *
     * @return {@code true} if the end of the input has been reached, {@code
     *         false} otherwise.
     */
    public boolean isEndOfStream() {
        return (bufLen == -1);
    }
}
