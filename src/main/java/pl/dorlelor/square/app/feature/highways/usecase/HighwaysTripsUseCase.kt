/*
 * Loads highways trips page by page. The base paginated use case is given 10 and calls loadPage
 * for each page, and loadPage hands the paginator to the repository.
 */
package pl.dorlelor.square.app.feature.highways.usecase

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseResponse
import pl.dorlelor.square.app.feature.highways.repository.HighwaysPaginatedRepository

class HighwaysTripsUseCase(
    private val highwaysTripsRepository: HighwaysPaginatedRepository
) : PaginatedUseCase<HighwaysTripsBrowseResponse>(10) {

    /**
     * Returns the repository's trips response for this paginator unchanged.
     */
    override suspend fun loadPage(paginator: Paginator) = highwaysTripsRepository.fetchPage(paginator)
}
