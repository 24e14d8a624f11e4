/*
 * Builder of ThemeMessage.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ThemeMessageBuilder extends GeneratedMessageLite.Builder<ThemeMessage, ThemeMessageBuilder> {
    /**
     * Takes ThemeMessage's default instance, which GeneratedMessageLite.Builder uses as its
     * starting state.
     */
    public ThemeMessageBuilder(ThemeMessage defaultInstance) {
        super(defaultInstance);
    }
}
