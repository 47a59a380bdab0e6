package pl.dorlelor.square.app.common.domain

/** Exposes pagination details. Implementations override paginator or pagination; each defaults to the other. */
interface PagedSource {
    /** Returns the pagination parameters. */
    val pagination: Pagination
        get() = paginator

    val paginator: Pagination
        get() = pagination
}
