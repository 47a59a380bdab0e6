/*
 * Supplies the archive tab's presentation state as a guarded task that builds a paginated list of
 * archived cheques under a fixed translated header. The domain result comes from the refresher.
 * Pages come from the injected paginated use case, and ArchiveChequeMapper turns each response
 * into sections.
 */
package pl.dorlelor.square.app.feature.blik.cheques.archive

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.feature.blik.cheques.archive.mapper.ArchiveChequeMapper
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

class ArchiveChequesPresenter(
    private val getBlikArchiveChequesUseCase: PaginatedUseCase<GetBlikChequesResponse>,
    private val refresher: RefreshListener,
) : BasePresentation(), ActionPresentation, ArchiveChequesScreen {

    override fun getDomainState(): GuardedTask
        = GuardedTask {
            val serverMessage = Translations.general().serverMessage()
            // Two fixed rows, a title header and a description row, handed to the list together
            // with the fetched cheques.
            val additionalItems = ItemList(
                listOf(
                    ButtonHeader(Translations.BlikTranslations.cheques.archive.header().title()),
                    TaggedFlagRow(Translations.BlikTranslations.cheques.archive.header().description())
                )
            )
            val section = UseCaseList.createWithContent(
                serverMessage = serverMessage,
                useCase = getBlikArchiveChequesUseCase,
                additionalItems = additionalItems,
            ) { response ->
                ArchiveChequeMapper.map(response)
            }
            // The result of createWithContent is held as the EmptyStateSection that
            // ArchiveSections exposes.
            ArchiveSections(section)
        }

    /**
     * Delegates entirely to the refresher, so the refresh state lives there.
     */
    override fun getDomainResult(): StateHolder<*>
        = refresher.domainResult
}
