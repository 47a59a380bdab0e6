package pl.dorlelor.square.app.common.presentation.usecase

import kotlin.math.max
import kotlin.math.min
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.Paginator

class LocalPaginatedUseCase(
    private val responses: List<Any>,
    pageSize: Int = 10,
) : PaginatedUseCase<LocalPaginatedUseCase.LocalPaginateResponse>(pageSize) {

    /**
     * Pages count from 1 (PaginatedUseCase's first call); e.g. page 3, limit 10 over 25 items gives
     * indices 20 until 25 and no next page.
     */
    override suspend fun loadPage(paginator: Paginator): LocalPaginateResponse {
        val min = ((paginator.page - 1) * paginator.limit).coerceAtMost(responses.size)
        // An empty list has size 0, so from and to both end at 0 and an empty page with no
        // next page is returned.
        val from = max(min, 0)
        val to = min(from + paginator.limit, responses.size)
        if (from >= to) return LocalPaginateResponse(emptyList(), false)
        val pending = responses.subList(from, to)
        // True while items remain after this page; it is passed on as hasNextPage.
        val isLast = to < responses.size
        return LocalPaginateResponse(pending, isLast)
    }

    data class LocalPaginateResponse(
        val list: List<Any>,
        private val hasNextPage: Boolean
    ) : PagedSource {

        override val pagination = Pagination(
            hasNextPage = hasNextPage
        )
    }
}
