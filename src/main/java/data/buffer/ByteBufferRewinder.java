package data.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Rewinds {@link java.nio.ByteBuffer ByteBuffers} to the beginning so they can be reused.
 */
public final class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    /**
     * The same buffer instance is handed out on every rewind.
     */
    public final ByteBuffer buffer;

    /**
     * Factory for producing {@link ByteBufferRewinder ByteBufferRewinders} from {@link java.nio.ByteBuffer ByteBuffers}.
     */
    public static final class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }
    }

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit stays. The cast calls the Buffer method, avoiding the
     * covariant ByteBuffer override added in Java 9 that older runtimes lack.
     */
    @Override
    public ByteBuffer rewindAndGet() throws IOException {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Nothing to release; the buffer stays usable by whoever holds it.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }
}
