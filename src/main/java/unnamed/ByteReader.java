/*
 * Reads a byte stream in order: unsigned bytes and big-endian shorts, bulk reads and skips.
 */
package unnamed;

public interface ByteReader {
    int readUnsignedShort() throws EndOfInputException;

    short readByte() throws EndOfInputException;

    int readBytes(int byteCount, byte[] dest);

    long skip(long n);
}
