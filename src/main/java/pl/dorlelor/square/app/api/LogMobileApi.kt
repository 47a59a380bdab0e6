package pl.dorlelor.square.app.api

import pl.dorlelor.square.app.feature.log.LogMobileRequest

/**
 * Suspending upload of one mobile log request.
 */
interface LogMobileApi {
    suspend fun sendLog(data: LogMobileRequest)
}
