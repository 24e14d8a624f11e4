/*
 * The body of one upload: the log requests sent together.
 */
package unnamed;

import java.util.List;

public final class BatchPayload {
    public final List requests;

    public BatchPayload(List requests) {
        this.requests = requests;
    }
}
