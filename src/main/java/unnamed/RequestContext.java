/*
 * The context of one ad or pipeline request, handed to its listeners and stages.
 */
package unnamed;

public class RequestContext {
}
