/*
 * Drives the card spread screen. Running the state task asks the card API to mark the entity's id
 * as spreadable, wraps the returned transfers in a SpreadViewModel, publishes it in contentFlow
 * and hands back that view model's presenter. The summary state follows contentFlow and switches
 * to the newest view model's observed state whenever a new one arrives. The submit and
 * summary-refresh tasks read contentFlow.value and throw if the state task has not run first.
 * Screen actions become SpreadScreenState values: details for a transaction, the submit task, or a
 * placeholder model.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.toStateHolder as toStateAccessorPair
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.SpreadStatus
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.app.feature.common.details.DetailsScreen
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.common.placeholder

/**
 * The presentation factory stays untyped here; it is cast to AppPresentationFactory2 when building
 * details and when creating the view model.
 */
class SpreadPresenter(
    private val entity: Placeholder,
    private val creditCardsRepository: CardApi,
    private val presentationFactory: ValueSupplier<*>,
) : BasePresentation(), SpreadScreen {
    /**
     * Empty until the state task has run; each run replaces the value, and the submit and summary
     * tasks require it to be set.
     */
    private val contentFlow: MutableStateFlow<SpreadViewModel?> = MutableStateFlow(null)

    // Follows the latest view model and exposes its state for this card
    private val uiState: StateHolder<*> = contentFlow
        .filterNotNull()
        .transformLatest { spreadViewModel ->
            emitAll(
                spreadViewModel.stateHolder.observe(
                    SpreadSummaryMapper.toDisplayText(entity as SpreadScreenState2),
                ),
            )
        }
        .toStateAccessorPair(null)

    private val title: RichText = Translations.CardTranslations.spread.title

    /**
     * A new task is built on every read; each run calls setSpreadability again and publishes a
     * fresh view model, which makes uiState drop the previous view model's state and follow the
     * new one.
     */
    override val state: GuardedTask
        get() = GuardedTask {
            // The id is derived the same way in the summary observation and in submitSpread, so
            // the loaded, observed and confirmed spread all refer to one entity.
            val id = SpreadSummaryMapper.toDisplayText(entity as SpreadScreenState2)
            creditCardsRepository
                .setSpreadability(id, SpreadStatus.SPREADABLE)
                .let { credittransfers: CreditCardTransfers ->
                    SpreadViewModel(
                        lifecycle.scope,
                        entity as SpreadScreenState2,
                        credittransfers,
                        creditCardsRepository,
                        presentationFactory,
                    )
                }
                .also { cardSpreadViewModel -> contentFlow.value = cardSpreadViewModel }
                .presenter
        }

    override val spreadSummary: StateHolder<*>
        get() = uiState

    private fun createPlaceholderModel(): FilePath = FilePath(Translations.common.placeholder.message)

    /**
     * Throws if the entity is null or not a credit card transaction; after the cast the parameter
     * is treated as one for the factory call.
     */
    private fun createDetailsPresentation(entity: Placeholder?): DetailsScreen {
        entity as Transaction.CreditCardTransaction
        return (presentationFactory.get() as AppPresentationFactory2).createCommonDetailsPresentation(entity)
    }

    /**
     * When run, the task takes the current summary as the request and passes it with the entity id
     * to the view model.
     */
    private fun submitSpread(): GuardedTask = GuardedTask {
        // Null while there is no instalment count (an own count left empty or out of range): the
        // view model's check of the own count then refuses it on the form.
        val request = spreadSummary.getCurrent() as SpreadTransactionRequest?
        val id = SpreadSummaryMapper.toDisplayText(entity as SpreadScreenState2)
        // Throws IllegalArgumentException when the state task has not yet published a view model.
        requireNotNull(contentFlow.value).confirmSpread(request, id)
    }

    override val header: RichText?
        get() = title

    /**
     * Refreshes the instalment summary for a request. It returns without changes when the
     * presenter has no summary holder, writes the empty-info message when the request has no
     * transactions, and otherwise calls cancelSpread and writes the mapped result.
     */
    override fun getSpreadState(entity: Placeholder): GuardedTask = GuardedTask {
        val transactions = (entity as SpreadTransactionRequest).transactions
        val summaryHolder = requireNotNull(contentFlow.value).presenter.installmentsSummary?.summaryContent
            ?: return@GuardedTask Unit
        // Empty transactions never reach the API; the summary shows the empty-info text instead.
        if (transactions.isEmpty()) {
            summaryHolder.writeCurrent(
                SpreadLayout.SummaryContent.Message(
                    Translations.CardTranslations.spread.contractDetails.emptyInfo.description,
                ),
            )
            return@GuardedTask Unit
        }
        // The transfers are stored in the view model's summaryFlow before the mapped view state is
        // written, so the flow already holds them when the summary shows their mapping.
        creditCardsRepository.cancelSpread(entity)
            .also { creditCardTransfers -> contentFlow.value?.summaryFlow?.value = creditCardTransfers }
            .let(SpreadSummaryMapper::toViewState)
            .let { spreadCreditCard -> summaryHolder.writeCurrent(spreadCreditCard) }
    }

    /**
     * The info box button's ConfirmAction gives a placeholder model, the action label's
     * DismissAction gives the submit task, and ShowDetailsAction opens details for its
     * transaction.
     */
    override fun getSpreadDetails(entity: Placeholder): SpreadScreenState {
        when (val action = entity as SpreadAction) {
            is SpreadAction.ShowDetailsAction -> return SpreadScreenState.PresentationState(createDetailsPresentation(action.transaction))
            is SpreadAction.DismissAction -> return SpreadScreenState.ResultState(submitSpread())
            is SpreadAction.ConfirmAction -> return SpreadScreenState.ModelState(createPlaceholderModel())
        }

        // Reached only when the action matches none of the three branches; the fallback yields
        // EmptyState.
        return handleUnhandledInteraction(entity) {
            SpreadScreenState.EmptyState
        }
    }
}

/** The spread request the view model builds for this card ([CardSpreadViewModel.spreadTransactions]): the screen's summary state. */
private fun CardSpreadViewModel.observe(idContract: String) = spreadTransactions(idContract)

/**
 * The view model under the presenter's untyped factory supplier: it hands out the
 * AppPresentationFactory2 that createDetailsPresentation casts to as well.
 */
@Suppress("UNCHECKED_CAST")
private fun SpreadViewModel(
    scopeProvider: ChangeNotifier,
    params: SpreadScreenState2,
    domainModel: CreditCardTransfers,
    cardsApi: CardApi,
    presentationFactory: ValueSupplier<*>,
) = SpreadViewModel(scopeProvider, params, domainModel, cardsApi, presentationFactory as ValueSupplier<AppPresentationFactory2>)
