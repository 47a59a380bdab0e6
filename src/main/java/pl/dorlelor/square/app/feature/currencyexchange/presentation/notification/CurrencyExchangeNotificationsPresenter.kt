/*
 * Presents the list of currency-exchange rate notifications. getLoadingState loads them, maps them
 * into a TransactionsScreen and stores that screen in notificationsState, which later steps read
 * and change. While on the stack, transaction-opened events from the event bus remove the matching
 * row from the stored screen. While visible, the stored screen's activation prompt is recomputed
 * for verified users. Form, agreement and detail views come from presentationFactory by casting
 * its value, and each item gets a cancel task.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.readOnlyValueOf
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.CurrencyExchangePresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.presentation.ExchangeAvailability
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations

class CurrencyExchangeNotificationsPresenter(
    private val currencyExchangeNotifications: NoArgUseCase<TransactionExchangeNotifications>,
    private val activationStatusRepository: AuthorizationRepository,
    private val currencyExchangeCancelNotification: ParamSuspendUseCase<String, Unit>,
    private val eventBroadcast: SupplierUseCase<Flow<EventBusEvent>>,
    private val user: UserProfile,
    private val presentationFactory: ValueSupplier<*>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    CurrencyExchangeNotificationView,
    ActionPresentation {

    /**
     * Stays null until getLoadingState stores a screen. Until then, removeNotification does
     * nothing and the onVisible collection waits.
     */
    private val notificationsState = MutableStateFlow<TransactionsScreen?>(null)

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)
        // This collection lives for the scope given to onStack, so removals keep happening while
        // the screen is stacked but not visible.
        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.TransactionEvent.TransactionOpened>()
            .onEach { removeNotification(it.transactionId) }
            .launchIn(scope)
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // A StateFlow emits its current value on collection, so each onVisible call re-checks the
        // latest screen, and a newly stored screen triggers another check.
        notificationsState.filterNotNull().onEach { checkAgreementSuspend(it) }.launchIn(scope)
    }

    private suspend fun checkAgreementSuspend(screen: TransactionsScreen) {
        // For unverified users the prompt keeps the value computed at load time, which was already
        // built with isVerified false.
        if (user.isVerified) {
            screen.activationPrompt.writeCurrent(
                ExchangeAvailability.checkAvailability(
                    activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE),
                    user.isVerified
                )
            )
        }
    }

    private fun removeNotification(transactionId: String) {
        // Rows whose id.id equals the opened transaction id are dropped, all of them if there are
        // several. If nothing matches, the same list is written back.
        val screen = notificationsState.value
        if (screen != null) {
            screen.section.items.writeCurrent(
                screen.section.items.readCurrent().filter { it.id.id != transactionId }
            )
        }
    }

    /**
     * The supplier's value must be a CurrencyExchangePresentationFactory here, while
     * createFormView and getAgreementView cast the same supplier to AppComponent. A value of
     * another type fails with ClassCastException.
     */
    override fun getFormView() = (presentationFactory.get() as CurrencyExchangePresentationFactory).getNotificationFormPresentation()

    override fun getCurrencyFlow(id: Placeholder): GuardedTask =
        GuardedTask {
            // A Placeholder that is not a notification item fails with IllegalArgumentException
            // "Found incorrect type" before any cancel call. Otherwise the item's transactionId is
            // passed to the cancel use case.
            val item = requireNotNull(id as? TransactionExchangeNotifications.Item) { "Found incorrect type" }
            currencyExchangeCancelNotification(item.transactionId)
        }

    override fun getDomainResult() = presentationRefresher.refreshState()

    override fun getLoadingState(): GuardedTask = GuardedTask {
        currencyExchangeNotifications()
            .let {
                // The activation prompt starts from a one-time availability check.
                // checkAgreementSuspend later overwrites it through writeCurrent.
                val screen = TransactionsScreen(
                    createNewButton = TextAction(CurrencyExchangeTranslations.notifications.createNewNotification),
                    section = NotificationMapper().mapNotifications(it),
                    activationPrompt = readOnlyValueOf(
                        ExchangeAvailability
                            .checkAvailability(
                                activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE),
                                user.isVerified
                            )
                    )
                )
                // The screen is stored before it is returned, so event-driven removals and
                // visibility checks work on the same object the caller receives.
                notificationsState.value = screen
                screen
            }
    }

    override fun createFormView(id: Placeholder) =
        requireNotNull(id as? TransactionExchangeNotifications.Item) { "Found incorrect type" }.let { item ->
            presentationFactory
                .let { it.get() as AppComponent }
                .currencyExchangeNotification(item)
        }

    override fun getAgreementView() = presentationFactory
        .let { it.get() as AppComponent }
        .createCurrencyExchangeAgreementPresentation()
}
