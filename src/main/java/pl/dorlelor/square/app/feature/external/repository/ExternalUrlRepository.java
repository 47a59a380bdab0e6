/*
 * Fetches a URL in Kotlin suspend style, with the Continuation carrying the result.
 */
package pl.dorlelor.square.app.feature.external.repository;

import kotlin.coroutines.Continuation;

public interface ExternalUrlRepository {

	Object fetchUrl(String url, Continuation continuation);
}
