package unnamed;

import java.io.IOException;

/** Thrown when a ByteReader has no byte left to read. */
public final class EndOfInputException extends IOException {
    public EndOfInputException() {
        super("Unexpectedly reached end of input");
    }
}
