/*
 * Delegating InputStream whose available() reports a fixed large count until a read returns -1,
 * and zero after that. Reads, skip and close go straight to the delegate, and only the three read
 * methods change the count.
 */
package app.decode;

import java.io.IOException;
import java.io.InputStream;

// available() reports a large count until the delegate reaches end of stream.
public final class CountingInputStream extends InputStream {

    public final InputStream delegate;
    public int remaining;

    public CountingInputStream(InputStream delegate) {
        this.delegate = delegate;
        // 1073741824 is 2^30; the value does not shrink as bytes are read.
        this.remaining = 1073741824;
    }

    @Override
    public int available() {
        return this.remaining;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public int read() throws IOException {
        int result = this.delegate.read();
        // Only -1 zeroes remaining.
        if (result == -1) {
            this.remaining = 0;
        }
        return result;
    }

    @Override
    public long skip(long count) throws IOException {
        // Skipping leaves remaining unchanged, even when the delegate is already at its end.
        return this.delegate.skip(count);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int read = this.delegate.read(buffer);
        // A zero-length read returns 0, not -1, so the count is kept.
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.delegate.read(buffer, offset, length);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }
}
