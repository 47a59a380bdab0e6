package pl.dorlelor.square.app.feature.highways.repository

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseResponse

/**
 * fetchByKey loads by a string key and fetchPage loads by a paginator. Both suspend.
 */
interface HighwaysPaginatedRepository {

    suspend fun fetchByKey(key: String): ConfirmationResult

    suspend fun fetchPage(paginator: Paginator): HighwaysTripsBrowseResponse
}
