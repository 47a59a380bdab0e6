package pl.dorlelor.square.app.feature.start.repository

import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse

/**
 * Remote call that fetches start info using the refresh token. It is suspend-style and may return
 * COROUTINE_SUSPENDED.
 */
interface StartRemoteSource {
    suspend fun fetchInfo(login: String): StartScreenInfoResponse?
}
