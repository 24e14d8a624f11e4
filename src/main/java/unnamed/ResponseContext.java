/*
 * The response a pipeline stage maps, paired with its RequestContext.
 */
package unnamed;

public class ResponseContext {
}
