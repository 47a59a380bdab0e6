/*
 * Fetches content for one contentId as a Kotlin suspend call.
 */
package pl.dorlelor.square.app.feature.content.repository;

import kotlin.coroutines.Continuation;

public interface ContentRepository {

    Object fetchContent(String contentId, Continuation continuation);

}
