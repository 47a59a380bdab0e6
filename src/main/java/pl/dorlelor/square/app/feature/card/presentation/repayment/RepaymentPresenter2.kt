/*
 * Drives the repayment screen. The state task resolves the credit card contract, loads products,
 * builds a RepaymentPresenter kept in model and yields its automaticOption. getAutomaticRepayment
 * turns each screen action into an effect. CloseAction submits and opens a summary screen.
 * RetryAction shows a resign dialog whose positive button sends DismissAction back here, and
 * DismissAction confirms and posts a product-selected event. The state task must run before
 * CloseAction or DismissAction, because both read model and detail, which only that task sets.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.AuthorizationOperationEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentAction
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentEffect
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class RepaymentPresenter2(
    override val header: RichText,
    private val params: RepaymentAction,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val userPresentationFactory: ValueSupplier<*>,
    private val creditCardsRepository: CardApi,
    private val offerRepository: ProposalHubRepository,
    private val transfersApi: PrognoseFeeAndTimeApi,
    private val dateTimeProvider: DateTimeProvider,
    private val orderProduct: ExternalPresenterFactory,
    private val cyclingEnabled: Boolean,
    private val eventRepository: EventBus,
) : BasePresentation(), RepaymentScreen {

    /**
     * Stays null until the state task runs. CloseAction then fails through requireNotNull, while
     * DismissAction just skips the confirm call.
     */
    private var model: RepaymentPresenter? = null
    /**
     * Read by DismissAction for the account name. Reading it before the state task runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detail: CreditCardContract

    /**
     * Each read of state creates a new task, so every run fetches the contract again and replaces
     * model.
     */
    override val state: GuardedTask
        get() = GuardedTask {
            // A ContractAction already carries the contract. An OfferAction fetches the card by id
            // and takes the first entry, which throws NoSuchElementException if the list is empty.
            val contract = when (val params = params) {
                is RepaymentAction.ContractAction -> params.model
                is RepaymentAction.OfferAction -> creditCardsRepository.getCard(params.id).list.first()
            }
            detail = contract
            val repository =
                productListingRepository.loadAlerts()
            // The presenter is stored in model before its automaticOption is returned, so later
            // actions act on this same instance.
            RepaymentPresenter(
                products = repository.products,
                offerRepository = offerRepository,
                lifecycle = lifecycle,
                detail = detail,
                automaticRepayment = cyclingEnabled,
                transfersApi = transfersApi,
                dateTimeProvider = dateTimeProvider,
                creditCardsRepository = creditCardsRepository
            ).also { presenter -> model = presenter }.automaticOption
        }

    override fun getAutomaticRepayment(entity: Placeholder): AutomaticRepaymentEffect =
        when (entity) {
            AutomaticRepaymentAction.CloseAction -> GuardedTask {
                // The submit result goes to the AppComponent's summary factory. The supplier's
                // value must be an AppComponent, or the cast throws ClassCastException.
                val result = requireNotNull(model).submit()

                (userPresentationFactory.get() as AppComponent).createCardRepaymentSummary(result)
            }.let(AutomaticRepaymentEffect::SummaryEffect)

            AutomaticRepaymentAction.RetryAction -> {
                val resignPopup = Translations.Card.automaticRepayment.resignPopup
                // The positive button carries DismissAction, so confirming the popup comes back
                // through the DismissAction branch. The cancel button has no action.
                DialogPresentation(
                    title = resignPopup.title,
                    text = resignPopup.description,
                    positiveButton = TextAction(text = resignPopup.disable, action = AutomaticRepaymentAction.DismissAction),
                    negativeButton = TextAction(text = Translations.common.cancel),
                    cancelable = true
                ).let(AutomaticRepaymentEffect::DialogEffect)
            }

            AutomaticRepaymentAction.DismissAction -> GuardedTask {
                // The presenter confirms first, and then the event bus is told which account the
                // change applied to.
                model?.confirm()
                eventRepository.post(AuthorizationOperationEvent.ProductSelected(detail.accountName))
            }.let(AutomaticRepaymentEffect::DisableEffect)

            is AutomaticRepaymentAction.OpenProposalAction -> orderProduct.createScreenPresenter(entity.offer)
                .let(AutomaticRepaymentEffect::PresentationEffect)

            else -> handleUnhandledInteraction(entity) { AutomaticRepaymentEffect.CloseEffect }
        }

}
