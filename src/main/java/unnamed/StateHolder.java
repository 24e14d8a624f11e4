/*
 * Paging state: the position tracker, the cached results and the optional node factory.
 */
package unnamed;

public final class StateHolder {
    public final PageTracker tracker = new PageTracker();
    public final ResultCache cache = new ResultCache();
    public NodeFactory factory;
}
