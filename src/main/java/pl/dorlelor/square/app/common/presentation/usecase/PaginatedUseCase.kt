/*
 * Numbers each execute call as the next page, starting at 1, asks the subclass to load it, and
 * wraps the result with its next-page flag and paginator.
 */
package pl.dorlelor.square.app.common.presentation.usecase

import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.Paginator

abstract class PaginatedUseCase<T : PagedSource>(
    private val pageSize: Int
) : NoArgUseCase<PaginatedUseCase.Page<T>> {

    private var pageCounter = 0

    override suspend fun execute(): Page<T> {
        return try {
            val paginator = Paginator(pageSize, ++pageCounter)
            val response = loadPage(paginator)
            Page(response, response.pagination.hasNextPage, paginator)
        } catch (e: Exception) {
            // Undoing the increment lets the next call retry the failed page rather than skip it;
            // e.g. a failed page 2 leaves the counter at 1.
            pageCounter--
            throw e
        }
    }

    protected abstract suspend fun loadPage(paginator: Paginator): T

    data class Page<T>(
        val value: T,
        val hasNext: Boolean,
        val paginator: Paginator
    )
}
