/*
 * Wires a ticket confirmation screen together. The presenter builds one TicketMessageBridge and
 * shares it: the TicketCountdownTimer writes each tick into the bridge's countdown, and the
 * exposed state shows that same countdown holder. When the timer expires, the bridge writes the
 * banner dialog into action. Both timer and state are built once, when the presenter is
 * constructed.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.tickets

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.repository.timer.TimerKey
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.feature.authorization.presentation.base.ConfirmationStateMapper
import pl.dorlelor.square.app.feature.authorization.presentation.base.MessageMapper
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.lib.DateTimeProvider

internal class TicketConfirmationPresenter(
    lifecycle: Lifecycle,
    messageMapper: MessageMapper,
    timerRepositoryKey: TimerKey.TicketPurchase,
    timerRepository: TimerRepository,
    private val modelMapper: ConfirmationStateMapper,
    private val confirmation: MutableStateFlow<*>,
    private val action: ReadOnlyStateHolder<Any?>,
    additionalFunctionalities: TicketAdditionalFunctionalities,
    private val dateTimeProvider: DateTimeProvider,
) {
    /**
     * Declared before timer and state because both read it during initialization, and Kotlin runs
     * property initializers in declaration order.
     */
    private val messageBridge: TicketMessageBridge =
        TicketMessageBridge(messageMapper, action)

    val timer = TicketCountdownTimer(
        scopeProvider = lifecycle.onStack,
        timerBridge = messageBridge,
        timerRepositoryKey = timerRepositoryKey,
        timerRepository = timerRepository,
        initialTime = additionalFunctionalities.confirmTime,
        dateTimeProvider = dateTimeProvider
    )

    /**
     * Requires confirmation to hold an AwaitingConfirmation at construction; any other value makes
     * the cast throw. Later changes to confirmation are not reflected in state.
     */
    val state = modelMapper.createState(confirmation.value as AwaitingConfirmation)
        .copy(countdownModel = messageBridge.countdown)
}
