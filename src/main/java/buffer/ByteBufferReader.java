package buffer;

import java.nio.ByteBuffer;

import shape.SharedInstance;

public abstract class ByteBufferReader {
    public int index;
    public ByteBuffer buffer;
    public int base;
    public int limit;

    public ByteBufferReader() {
        // Create the shared default instance on first use.
        if (SharedInstance.instance == null) {
            SharedInstance.instance = new SharedInstance(10);
        }
    }

    // Reads the short at base + offset, or 0 when the offset is past the limit.
    public final int readShort(int offset) {
        // The limit is checked against the offset alone, not base plus offset, so it counts from
        // base.
        return offset < this.limit ? this.buffer.getShort(this.base + offset) : 0;
    }

}
