/*
 * A capture-free function of a given kind; kind 12 maps every argument to null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TaggedFunction implements Function1 {
    public final byte kind;

    public TaggedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        return null;
    }
}
