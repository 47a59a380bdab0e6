package pl.dorlelor.square.app.feature.sylano.repository

import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataRequest
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse

/**
 * The bank endpoint that hands out the sylano session (session and document ids, timings) for a
 * selfie configuration; the public API client implements it.
 */
interface SylanoServiceDataApi {
    suspend fun getServiceData(request: SylanoServiceDataRequest): SylanoServiceDataResponse
}
