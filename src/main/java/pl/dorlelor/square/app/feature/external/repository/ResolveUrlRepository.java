/*
 * Resolves a URL together with a new-client product request in Kotlin suspend style, returning
 * Object with the result passed through the Continuation.
 */
package pl.dorlelor.square.app.feature.external.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.external.domain.ResolveUrlNewClientProductRequest;

public interface ResolveUrlRepository {

	Object resolveUrl(String url, ResolveUrlNewClientProductRequest request, Continuation continuation);
}
