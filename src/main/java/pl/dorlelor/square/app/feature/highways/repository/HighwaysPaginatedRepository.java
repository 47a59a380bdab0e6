/*
 * Suspend-style paged reads: fetchByKey loads by a string key, while fetchPage loads the page a
 * Paginator describes.
 */
package pl.dorlelor.square.app.feature.highways.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.Paginator;

public interface HighwaysPaginatedRepository {

    Object fetchByKey(String key, Continuation continuation);

    Object fetchPage(Paginator paginator, Continuation continuation);
}
