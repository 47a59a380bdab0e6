/*
 * Four suspend fetches, for start info, data, settings and flags; each Object result may be the
 * suspended marker.
 */
package pl.dorlelor.square.app.feature.start.repository;

import kotlin.coroutines.Continuation;

public interface StartDataSource {
    Object fetchStartInfo(Continuation continuation);
    Object fetchStartData(Continuation continuation);
    Object fetchStartSettings(Continuation continuation);
    Object fetchStartFlags(Continuation continuation);
}
