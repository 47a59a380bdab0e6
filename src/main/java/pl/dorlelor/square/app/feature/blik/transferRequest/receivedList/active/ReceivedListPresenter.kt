/*
 * Drives the active received-requests screen: it builds a paginated list state and turns item taps
 * into navigation events. getDomain assembles a static header, a title button and a tagged
 * description, supplied as top content alongside items loaded by the paginated use case, with each
 * response converted through ReceivedListMapper and a translated empty-state text. A tapped item
 * yields its TransferIdAction, which createPresenter turns into a detail view created by
 * AppComponent with a Load action for that id. The domain result exposed to callers is taken from
 * the refresher, not produced here.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListResponse
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ReceivedListPresenter(
    private val localDateTimeProvider: DateTimeProvider,
    private val getTransfersUseCase: PaginatedUseCase<BlikReceivedTransferRequestListResponse>,
    private val presentationFactory: AppComponent,
    private val refresher: RefreshListener,
) : BasePresentation(), ActionPresentation, ActiveRequestsScreen {

    /**
     * Uses the same clock as the presenter, so expiry texts share one time source.
     */
    private val transferRequestMapper = ReceivedListMapper(localDateTimeProvider)

    /**
     * Only TransferIdAction opens details; any other entity is passed to
     * handleUnhandledInteraction with a lambda producing GoBack.
     */
    override fun createPresenter(entity: Placeholder): ActiveListEvent {
        return when (entity) {
            is TransferRequestAction.TransferIdAction -> ActiveListEvent.GoToDetail(presentationFactory.createReceivedTransferDetail(ReceivedRequestDetailAction.Load(entity.transferId)))
            else -> entity.handleUnhandledInteraction { ActiveListEvent.GoBack }
        }
    }

    override fun getDomainResult(): StateHolder<*>
        = refresher.domainResult

    override fun getDomain(): GuardedTask = GuardedTask {
        val sections = ItemList(
            listOf(
                ButtonHeader(Translations.BlikTranslations.transferRequests().received().active().headerTitle()),
                TaggedFlagRow(Translations.BlikTranslations.transferRequests().received().active().headerDescription())
            )
        )
        // topStaticContent carries the header built above, and additionalParams maps each loaded
        // response into TransferListItems.
        ReceivedListState(
            transferRequests = UseCaseList.create(
                emptyStateText = Translations.BlikTranslations.transferRequests().received().active().emptyStateText(),
                useCase = getTransfersUseCase,
                topStaticContent = sections,
                additionalParams = { response -> transferRequestMapper.map(response) }
            ),
        )
    }
}
