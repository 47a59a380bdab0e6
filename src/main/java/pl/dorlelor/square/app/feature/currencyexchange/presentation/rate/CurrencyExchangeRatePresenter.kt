package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.card.domain.CardTypeRequest
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.currencyexchange.CurrencyExchangeAction
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.transaction.TransactionProducts
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper.CurrencyRateMapper
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper.RateErrorMapper
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.withRetry

/**
 * Aggregates the rate list, agreements, transaction products, cards and offer details into
 * [CurrencyRateModel], gates item navigation on the currency exchange agreement and hands
 * item actions to the host.
 */
internal class CurrencyExchangeRatePresenter(
    private val user: UserProfile,
    private val currentContext: Context,
    private val ratesUpdates: SupplierUseCase<Flow<CurrencyExchangeList>>,
    private val activationStatusRepository: AuthorizationRepository,
    private val skeletonUseCase: NoArgUseCase<TransactionProducts>,
    private val cardsUseCase: ParamSuspendUseCase<CardTypeRequest, Cards>,
    private val offerRepository: ProposalHubRepository,
    private val presentationFactory: AppComponent,
    private val presentationRefresher: RefreshListener,
    private val hostHandleOnAccountDetailAction: (RateItem) -> Unit,
    private val marketingBannerProvider: BannerPlacementProvider,
) : BasePresentation(), CurrencyExchangeRateView, ActionPresentation {

    private val exchangeListState = MutableStateFlow<CurrencyExchangeList?>(null)
    private val screenState = MutableStateFlow<CurrencyRateModel?>(null)

    /** The rate updates' failure while no model is built yet, which the loading task fails with. */
    private val loadingError = MutableStateFlow<Throwable?>(null)

    // Replay 0 means a retry tap is kept only while retryWhen is waiting on first(). With one
    // extra slot and DROP_OLDEST, tryEmit never fails, and repeated taps collapse into one
    // pending signal.
    private val errorProducer = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Only currency items, labels and skeletons pass the agreement gate. Proposal, card, external
     * and multicurrency items open directly, and unknown entities continue.
     */
    override fun getRateSummary(entity: Placeholder): Result = when (entity) {
        is RateItem -> when (entity) {
            is RateListEntry.CurrencyItem -> resolveAgreement(entity)
            is RateListEntry.CurrencyLabel -> resolveAgreement(entity)
            is RateListEntry.ProductItem -> resolveAgreement(entity)
            is RateListEntry.SectionItem -> RateAction.Proposals(
                presentationFactory.createProposalsHub(ProposalTabState(entity.type, false)),
            )
            is RateListEntry.CardItem -> Result.Card(
                presentationFactory.createCardDetailsPresentation(card = entity.card),
            )
            is RateListEntry.ProposalItem -> Result.External(
                presentationFactory.createExternalPresentation(ExternalServicePresentationModel(entity.sourceType)),
            )
            RateListEntry.Multicurrency -> Result.Multicurrency(
                presentationFactory.createMulticurrencyPresentation(),
            )
            // A divider is no action.
            RateListEntry.Divider -> Result.Continue
        }
        is CurrencyExchangeAction -> when (entity) {
            // Idle always opens the agreement screen, whatever the current agreement state.
            CurrencyExchangeAction.Idle -> Result.Agreement(
                presentationFactory.createCurrencyExchangeAgreementPresentation(),
            )
        }
        else -> entity.handleUnhandledInteraction { Result.Continue }
    }

    // Shared agreement gate for item navigations: once the agreement is accepted,
    // the action goes to the host; otherwise the agreement presentation is returned.
    private fun resolveAgreement(interaction: RateItem): Result =
        if (activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE).value) {
            // The agreement value is read once, at tap time, and the host runs synchronously
            // before Continue is returned.
            hostHandleOnAccountDetailAction(interaction)
            Result.Continue
        } else {
            Result.Agreement(presentationFactory.createCurrencyExchangeAgreementPresentation())
        }

    /**
     * Throws IllegalArgumentException when id is not an OfferProposal.
     */
    override fun getRateDetails(id: Placeholder): ExternalScreen = ExternalServicePresentationModel(
        target = requireNotNull(id as? OfferProposal),
    ).let(presentationFactory::createExternalPresentation)

    /**
     * Throws IllegalArgumentException when id is not an AccountHolder.
     */
    override fun getAccountPicker(id: Placeholder): AccountScreen = presentationFactory.createAccountPresentation(
        entryModel = AccountListEntryModel(requireNotNull(id as? AccountHolder)),
    )

    /**
     * Collects rate updates into the exchange list state. On failure the error is mapped into the
     * rate list view (before a model is built, the loading task fails with it instead) and the
     * flow is retried once the error's retry action is triggered.
     */
    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // The retry predicate always returns true, so retries are unlimited. Each one re-collects
        // ratesUpdates from the start once the error's retry action emits.
        ratesUpdates.get()
            .onEach(exchangeListState::value::set)
            .catch { cause ->
                val error = cause.withRetry(GuardedTask { errorProducer.tryEmit(Unit) })
                // Before loadingState has produced a model, screenState is null, so the error goes
                // to the loading task instead, which fails with it.
                screenState.value?.rateListView()?.let { RateErrorMapper(it).mapError(error) }
                    ?: run { loadingError.value = cause }
                // The rethrow is what lets retryWhen see the failure. Without it, catch would
                // complete the flow and no retry would ever happen.
                throw cause
            }
            .retryWhen { _, _ -> errorProducer.first().let { true } }
            .launchIn(scope)
    }

    /**
     * JDG contexts skip the cards request, and the mapper receives null.
     */
    private suspend fun loadCards(context: Context): Cards? = if (context.isJdg()) {
        null
    } else {
        // The cast throws ClassCastException if the use case returns anything other than Cards.
        cardsUseCase.invoke(CardTypeRequest.ALL) as Cards
    }

    override fun getDomainResult(): StateHolder<*> = presentationRefresher.domainResult
    /**
     * This getter builds a new GuardedTask on each read.
     */
    override val loadingState get() = GuardedTask {
        // Run again after failing with the updates' error (the error's retry), it signals the
        // updates to start again.
        if (loadingError.value == null) errorProducer.tryEmit(Unit)
        // exchangeListState starts as null and is only filled by the onVisible collection, so this
        // suspends until the first list arrives, or fails with the updates' error if they fail first.
        merge(exchangeListState.filterNotNull(), loadingError.filterNotNull().onEach { loadingError.value = null; throw it })
            .first() // WAIT FOR NEW CURRENCY LIST
        // Products, cards and offers are loaded one after another on every access. The built model
        // is kept in screenState so the onVisible error handler can reach its rate list view.
        CurrencyRateMapper(
            activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE),
            exchangeListState,
            skeletonUseCase() as TransactionProducts,
            loadCards(currentContext),
            offerRepository.countOffers(OfferType.CURRENCY_EXCHANGE) as OfferDetails,
            user.isVerified(),
            marketingBannerProvider,
        ).loadState().also(screenState::value::set)
    }
}

/** What a tapped entity opens ([CurrencyExchangeRateView.getRateSummary]), under the name this presenter answers with. */
private typealias Result = RateAction

/** The offer section a section entry opens the proposal hub at. */
private val RateListEntry.SectionItem.type get() = sectionType

/** What a proposal entry opens: the proposal itself (its path) as the external service's source. */
private val RateListEntry.ProposalItem.sourceType get() = proposal

/** The rate list of the built model, which the error mapper blanks on a failure. */
private fun CurrencyRateModel.rateListView() = rates

/** Whether the context is a sole trader's (JDG), called as this presenter reads it. */
private fun Context.isJdg() = isJdg

/** Whether the user's data is verified, called as this presenter reads it. */
private fun UserProfile.isVerified() = isVerified
