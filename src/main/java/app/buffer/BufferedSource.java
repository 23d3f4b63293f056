/*
 * Buffered byte source contract: reading primitives or into arrays, skipping, peeking, requesting
 * bytes and checking exhaustion.
 */
package app.buffer;

import app.buffer.a_2;

public interface BufferedSource extends Source {
    a_2 getBuffer();

    void skip(long byteCount);

    int readInto(int offset, int byteCount, byte[] sink);

    PeekSource peek();

    byte readByte();

    int readInt();

    long readLong();

    boolean request(long byteCount);

    boolean isExhausted();
}
