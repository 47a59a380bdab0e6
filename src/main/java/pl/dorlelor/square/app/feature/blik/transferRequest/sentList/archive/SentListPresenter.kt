/*
 * Drives the archived sent-request list screen. getState assembles a header, a hint row and a
 * paginated list whose pages SentTransferRequestMapper turns into rows. createRouter turns a row
 * click into an event that opens the details screen, using the request id that the mapper put into
 * the click action. getDomainResult leaves refreshing to the injected refresh listener.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.sentList.archive

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.transferRequest.details.TransferRequestIdentifier
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

class SentListPresenter(
    private val transferRequestListUseCase: PaginatedUseCase<BlikSentTransferRequestListResponse>,
    private val presentationFactory: AppComponent,
    private val refresher: RefreshListener,
) : BasePresentation(), ActionPresentation, ArchivedSentRequestView {

    /**
     * Item clicks open details looked up by request id, with the screen built through the injected
     * component; any other action is handed to handleUnhandledInteraction.
     */
    override fun createRouter(entity: WidgetAction): ArchiveEvent = when (entity) {
        is TransferRequestAction.OnItemClick -> ArchiveEvent.OpenDetails(
            presentationFactory.createBlikTransferDetails(
                TransferRequestIdentifier.ByRequestId(entity.transferId)
            )
        )

        else -> handleUnhandledInteraction(entity) {
            // Fallback event that the handler block yields for unrecognised actions.
            ArchiveEvent.Back
        }
    }

    override fun getState(): GuardedTask = GuardedTask {
        val translations = Translations.BlikTranslations

        val emptyText = translations.transferRequest().sentList().archive().emptyState()
        // The headers render above the paginated rows in this order: the button header, then the
        // hint row.
        val headerList = listOf(
            ButtonHeader(
                translations.transferRequest().sentList().archive().header()
            ),
            TaggedFlagRow(
                translations.transferRequest().sentList().archive().hint()
            )
        )

        // The use case supplies the pages, and emptyText is passed as the list's empty-state text;
        // each loaded response goes through the lambda below.
        val list = UseCaseList.create(
            emptyText = emptyText,
            useCase = transferRequestListUseCase,
            itemList = ItemList(headerList)
        ) {
            SentTransferRequestMapper.mapToItems(it)
        }

        SentTransferRequests(list)
    }

    /**
     * Returns the refresher's state rather than one built here.
     */
    override fun getDomainResult(): StateHolder<*> {
        return refresher.refreshState()
    }
}
