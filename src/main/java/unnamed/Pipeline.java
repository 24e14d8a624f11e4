/*
 * One stage of a request pipeline: checkRequest says whether the stage handles a request and
 * mapResponse turns the response into the stage's pending result.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public interface Pipeline {
    CompletableFuture<Object> mapResponse(RequestContext request, ResponseContext response);

    boolean checkRequest(RequestContext request, ResponseContext response);
}
