/*
 * Backs the gift card history list screen and delegates request state and loading to a
 * GiftCardsHistoryListController. It maps tapped row ids to actions and exposes the controller's
 * list model and request flow as screen state. It also builds a GuardedTask per load that fetches
 * through the controller and then refreshes whether search is enabled.
 */
package pl.dorlelor.square.app.feature.giftCards.history.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.createStateFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsHistoryListRequest
import pl.dorlelor.square.app.feature.giftCards.usecase.GiftCardHistoryListUseCaseFactory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsHistoryListPresenter(
    pagingUseCaseFactory: GiftCardHistoryListUseCaseFactory,
    dateTimeProvider: DateTimeProvider,
    private val presentationFactory: AppComponent,
) : BasePresentation(),
    GiftCardHistoryListScreen {

    /**
     * Uses the lifecycle inherited from BasePresentation, which is already constructed when this
     * initializer runs.
     */
    private val controller = GiftCardsHistoryListController(
        pagingUseCaseFactory = pagingUseCaseFactory,
        lifecycle = lifecycle,
        dateTimeProvider = dateTimeProvider,
    )

    /**
     * Detail rows open a details screen built by the AppComponent; any id other than the two
     * handled ones goes to InteractionUtils, with Close as fallback.
     */
    override fun createAction(entity: Placeholder): GiftCardsHistoryListAction = when (entity) {
        is GiftCardsHistoryListEntity.Detail ->
            GiftCardsHistoryListAction.Detail(presentationFactory.createGiftCardHistoryDetails(entity.transaction))

        is GiftCardsHistoryListEntity.SearchEntity -> {
            // Updates the request before Close is returned, so the new search is in requestFlow by
            // the time the action is handled.
            controller.applySearch()
            GiftCardsHistoryListAction.Close
        }

        else -> InteractionUtils.handleUnhandledInteraction(entity) { GiftCardsHistoryListAction.Close }
    }

    /**
     * Read once at construction; title returns this same value on every access.
     */
    private val emptyItemsText: RichText = Translations.GiftCardsTranslations.historyList().title()

    override val title get() = emptyItemsText

    override val model = controller.listModel

    /**
     * Its initial value matches the controller's initial request, so state starts equal to the
     * request the controller already holds.
     */
    private val itemsState = controller.requestFlow.createStateFlow(
        initialValue = GiftCardsHistoryListRequest(paginator = Paginator(10, 0)),
    )

    override fun getTask(filterEntity: Placeholder): GuardedTask {
        return GuardedTask {
            // also passes the freshly loaded loader to updateSearchEnabled, so the search field's
            // state follows each load's items.
            controller.fetchList(filterEntity = filterEntity).also(controller::updateSearchEnabled)
        }
    }

    override val state get() = itemsState
}
