/*
 * Remote source that fetches start info with a refresh token, as a suspend function.
 */
package pl.dorlelor.square.app.feature.start.repository;

import kotlin.coroutines.Continuation;

public interface StartRemoteSource {
    Object fetchInfo(
            String refreshToken,
            Continuation continuation
    );
}
