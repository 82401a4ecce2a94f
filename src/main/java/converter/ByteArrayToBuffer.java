/*
 * Turns a byte array into a ByteBuffer by wrapping it without copying, and ignores the context.
 */
package converter;

import java.nio.ByteBuffer;

import conversion.ConversionContext;

public final class ByteArrayToBuffer implements Converter<byte[], ByteBuffer> {

    @Override
    public final ByteBuffer convert(byte[] r, ConversionContext context) {
        return ByteBuffer.wrap(r);
    }
}
