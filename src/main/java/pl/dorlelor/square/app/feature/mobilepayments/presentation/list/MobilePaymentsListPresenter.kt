/*
 * Presents the mobile payments card list, turning each tapped list entry into an action state and
 * supplying the list content, header and refresh state. createPresenter dispatches on the entry's
 * type. Card entries open card screens built by the AppComponent. Status entries map card
 * availability to an action. Register and expired entries become dialog tasks that call the
 * platform pay gateway and then wait on the pay event stream. Empty entries load the banking
 * status to open onboarding, while getStrings builds the list's view model from the card list use
 * case.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.mobilepayments.CardAvailability
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentSummary
import pl.dorlelor.square.app.feature.platform.pay.PayEventsProvider
import pl.dorlelor.square.app.feature.platform.pay.getPayEvents
import pl.dorlelor.square.app.feature.platform.pay.PayRequestFactory
import pl.dorlelor.square.app.feature.platform.pay.PayState
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.lib.translations.mobilePayments.GeneralTranslations
import unnamed.AppUtils

class MobilePaymentsListPresenter(
    private val getCardListUseCase: NoArgUseCase<*>,
    private val presentationFactory: AppComponent,
    private val presentationRefresher: RefreshListener,
    private val platformPay: PayRequestFactory,
    private val platformPayEventBus: PayEventsProvider,
    private val eventRepository: EventBus,
    private val bankingRepository: BankingRepository
) : BasePresentation(), CardListScreen2, ActionPresentation {

    /**
     * Read once when the presenter is constructed; getHeader returns this same value every time.
     */
    private val headerWidget = Translations.MobilePaymentsTranslations.getNode().toRichText()

    private fun createCardItem(card: IdentifiablePlaceholder): CardScreen {
        return presentationFactory.createCardPresentation(card = card)
    }

    /**
     * Unlike createCardItem, passes only the entry's id, so the factory builds the screen by id.
     */
    private fun createCardFromEntity(card: IdentifiablePlaceholder): CardScreen {
        return presentationFactory.createCardPresentationById(cardId = card.id)
    }

    /**
     * The when has no else branch, so it must cover every CardAvailability value; NOT_AVAILABLE
     * yields Unknown.
     */
    private fun mapAvailability(availability: CardAvailability): ActionState {
        return when (availability) {
            CardAvailability.AVAILABLE -> {
                val listPresentation = presentationFactory.createInactiveCardListPresentation()
                MobilePaymentListAction.Activate(listPresentation)
            }
            // Both texts come from general.addCardDetails.inProgress through the helper getters
            // below, and no icon is set.
            CardAvailability.VIRTUAL_CARD_IN_PROCESS -> MobilePaymentListAction.ShowSnackbar(
                entity = SnackbarModel(
                    title = Translations.MobilePaymentsTranslations.getNode().virtualCard.inProcess.title,
                    message = Translations.MobilePaymentsTranslations.getNode().virtualCard.inProcess.message,
                    icon = null
                )
            )
            CardAvailability.NOT_AVAILABLE -> MobilePaymentListAction.Unknown
        }
    }

    /**
     * Called from onStack only after an is-check, so the casts here hold; payments are cleared
     * only when pay reports itself unavailable.
     */
    private fun ensurePlatformPayReady() {
        if (!(platformPay as PlatformPayGateway).isPayAvailable()) {
            (platformPay as PlatformPayGateway).clearPayments()
        }
    }

    // Runs the action, then waits for the next pay state and reports a disabled one.
    private fun createActionState(action: suspend () -> Unit): MobilePaymentListAction.ShowDialog {
        return MobilePaymentListAction.ShowDialog(GuardedTask {
            action()
            // Events of other PayState types are skipped; first() suspends until an Enabled event
            // arrives, so the task does not finish before one is emitted.
            val payState =
                platformPayEventBus.getPayEvents().filterIsInstance<PayState.Enabled>().first()
            // Only a false flag posts ProfileOpened; an enabled state ends the task with no
            // further step.
            if (!payState.enabled) {
                eventRepository.post(EventBusEvent.ProfileEvent.ProfileOpened)
            }
        })
    }

    private fun createRegisterAction(item: MobilePaymentsListItem.CardItem): MobilePaymentListAction.ShowDialog {
        return createActionState {
            // The callback passed to the lambda is handed to authorizePayment as its third
            // argument, and the pay-state wait in createActionState starts only after
            // awaitCallback returns.
            awaitCallback<Any?> {
                (platformPay as PlatformPayGateway).authorizePayment(
                    cardId = item.card.id,
                    issuer = item.card.issuer.toIssuer(),
                    it
                )
            }
        }
    }

    /**
     * For an expired card, runs cancelPayment with the card's id and issuer directly, with no
     * callback to wait on, then waits for the pay state like the register action.
     */
    private fun createActivateAction(item: MobilePaymentsListItem.ExpiredCardItem): MobilePaymentListAction.ShowDialog {
        // The cast here has no is-check, so this entry type needs platformPay to be a
        // PlatformPayGateway.
        return createActionState {
            (platformPay as PlatformPayGateway).cancelPayment(
                cardId = item.card.id,
                issuer = item.card.issuer.toIssuer()
            )
        }
    }

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // Gateway setup runs only when the pay factory is a gateway; otherwise the presenter
        // stacks with no pay check.
        if (platformPay is PlatformPayGateway) {
            ensurePlatformPayReady()
        }
    }

    override fun createPresenter(entity: Placeholder): ActionState {
        // Branches are tested in order, so the first matching entry type wins; any other
        // Placeholder yields Unknown.
        return when (entity) {
            is MobilePaymentsListItem.CreditCardItem -> MobilePaymentListAction.OpenCardDetail(createCardItem(entity.card))
            is MobilePaymentsListItem.DebitCardItem -> MobilePaymentListAction.OpenCardList(
                createCardFromEntity(
                    entity.card
                )
            )
            is MobilePaymentsListItem.StatusItem -> mapAvailability(entity.status)
            is MobilePaymentsListItem.ExpiredCardItem -> createActivateAction(entity)
            is MobilePaymentsListItem.CardItem -> createRegisterAction(entity)
            is MobilePaymentsListItem.EmptyItem -> MobilePaymentListAction.OpenPresentation(GuardedTask {
                // The status is fetched inside the task, when it runs rather than when the action
                // is created, and is cast to OnboardingResponse by the helper below.
                val onboarding = bankingRepository.getBankingStatus()
                presentationFactory.createOnboarding(onboarding)
            })
            else -> MobilePaymentListAction.Unknown
        }
    }

    override fun getHeader(): RichText {
        return headerWidget
    }

    /**
     * Refresh state is owned by the refresher; this presenter keeps none of its own.
     */
    override fun getDomainResult(): StateHolder<*> {
        return presentationRefresher.getDomainResult()
    }

    override fun getStrings(): GuardedTask = GuardedTask {
        // The use case result is cast to MobilePaymentSummary, so any other result type throws
        // inside the task.
        MobilePaymentsListBuilder(
            AppUtils.platform,
            getCardListUseCase.execute() as MobilePaymentSummary
        ).buildViewModel()
    }
}

// The texts and cards under the names this presenter reads them by.
/** The mobile payments' general texts: the screen title heads the list. */
private fun Translations.MobilePaymentsTranslations.getNode(): GeneralTranslations = general

/**
 * The header is the general screen title used as is, with no conversion.
 */
private fun GeneralTranslations.toRichText(): RichText = screenTitle

/** The virtual card being generated ("in progress" of the add card details). */
private val GeneralTranslations.virtualCard: GeneralTranslations.AddCardDetailsTranslations get() = addCardDetails

/**
 * Maps the name inProcess, used by the snackbar, to inProgress.
 */
private val GeneralTranslations.AddCardDetailsTranslations.inProcess get() = inProgress

/** The tokenized card's id and issuer. */
private val TokenReferenceRequest.id: String get() = card.id

/**
 * Like id above, reads through to the request's card.
 */
private val TokenReferenceRequest.issuer: Card.Issuer get() = card.issuer

/** The issuer is already the platform gateway's [Card.Issuer]. */
private fun Card.Issuer.toIssuer(): Card.Issuer = this

/** The banking status comes back untyped through the Java repository; it is the onboarding response. */
private fun AppComponent.createOnboarding(bankingStatus: Any?) = createOnboarding(bankingStatus as OnboardingResponse)

/** The snackbar has no icon slot; this presenter passes none. */
@Suppress("UNUSED_PARAMETER")
private fun SnackbarModel(title: RichText, message: RichText, icon: Nothing?) = SnackbarModel(title = title, message = message)
