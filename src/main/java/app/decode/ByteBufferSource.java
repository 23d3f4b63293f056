/*
 * Wraps a ByteBuffer so it can be passed as an a.a_2 value.
 */
package app.decode;

import java.nio.ByteBuffer;

public final class ByteBufferSource extends a.a_2 {
    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        super(14);
        this.buffer = buffer;
    }
}
