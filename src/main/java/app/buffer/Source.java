/*
 * Closeable source whose read takes an a_2 sink and a byte count.
 */
package app.buffer;

import app.buffer.a_2;

public interface Source extends AutoCloseable {
    long read(a_2 sink, long byteCount);
}
