/*
 * Holds one IntervalList, which is created empty with the builder and never replaced.
 */
package unnamed;

public final class ItemListBuilder {
    public final IntervalList content = new IntervalList();
}
