package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.Paginator

/**
 * A request for one page of a list; the page comes in the paginator.
 */
interface PaginatedRequest : Placeholder {
    val paginator: Paginator?
}

/** The paged request under the name the parking history reads it by. */
typealias PagedRequest = PaginatedRequest
