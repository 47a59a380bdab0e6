package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.widget.RichText

/** The paged list under the name the scheduled transactions presenter builds it by. */
typealias ListDataSource = UseCaseList

/**
 * [UseCaseList.createWithHeader] in the argument form the scheduled transactions presenter calls:
 * the list title, the empty list's header and text, the paged use case and the mapper of each
 * loaded page value.
 */
suspend fun <T : PagedSource> UseCaseList.Companion.create(
    title: RichText,
    header: RichText?,
    subHeader: RichText,
    useCase: PaginatedUseCase<T>,
    mapper: UseCaseList.(T) -> List<Any?>,
): UseCaseList {
    @Suppress("UNCHECKED_CAST")
    return createWithHeader(title, header, subHeader, useCase) { mapper(this, it as T) }
}
