package pl.dorlelor.square.app.feature.blik.dashboard.presentation.bridge

import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik.BlikDashboardMapper
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketData
import pl.dorlelor.square.app.widget.blik.BlikCodeItem
import pl.dorlelor.square.app.widget.progress.CircleProgress
import pl.dorlelor.square.lib.translations.Translations

/**
 * [BlikTimerBridge] observes the remaining duration of a BLIK code and
 * updates the [BlikCodeItem] UI model accordingly:
 *
 * - Updates the progress indicator based on remaining time
 * - Updates the status of the progress circle (ACTIVE, ENDING, EXPIRED)
 * - Updates the visible time label
 * - Clears the copy button when the code expires
 * - Sets or clears the refresh button near expiration
 * - Shows the formatted code, or the expired text once time runs out
 *
 * Collection is started in the scope handed over by the [ChangeNotifier].
 *
 * @param scopeProvider Provider of the coroutine scope used to launch flows.
 * @property uiModel The UI model holding BLIK code state and progress.
 * @property remainingDurationDS Source emitting the remaining duration.
 * @property totalDuration Total duration of the code validity in seconds.
 * @property blikTicket Data containing the generated BLIK code.
 */
class BlikTimerBridge(
    scopeProvider: ChangeNotifier,
    private val uiModel: BlikCodeItem,
    private val remainingDurationDS: ValidationStateSource,
    private val totalDuration: Int,
    private val blikTicket: BlikTicketData
) {
    init {
        // Each scope handed over by the notifier starts two more collections in it.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Progress is whole seconds left divided by totalDuration, clamped to 0..1. For example,
        // 45 s of 120 gives 0.375, and anything above the total shows as full. inWholeSeconds
        // truncates, so 29.9 s counts as 29.
        flow {
            // The source must emit Duration values. Any other type throws ClassCastException and
            // ends this collection.
            remainingDurationDS.validationState.collect { remainingDuration ->
                emit((remainingDuration as Duration).inWholeSeconds.toDouble() / this@BlikTimerBridge.totalDuration)
            }
        }
            .onEach { progress ->
                StateAccessors.writeCurrent(uiModel.progress.progress, max(min(1.0, progress), 0.0).toFloat())
            }
            .launchIn(scope)

        // A second, independent collection of the same source drives the label, buttons, status
        // and code from the same whole-second value.
        flow {
            remainingDurationDS.validationState.collect { remainingDuration ->
                emit((remainingDuration as Duration).inWholeSeconds)
            }
        }
            .onEach { remainingDuration ->
                updateLabel(remaining = remainingDuration)
                updateWarning(remaining = remainingDuration)
                clearCodeIfExpired(remainingDuration)
                updateStatus(remaining = remainingDuration)
                updateCode(remainingDuration, blikTicket)
            }
            .launchIn(scope)
    }

    private fun updateStatus(remaining: Long) {
        when {
            // Only exactly zero counts as expired. From 1 to 30 seconds the status is ENDING, the
            // same threshold updateWarning uses.
            remaining == 0L -> {
                StateAccessors.writeCurrent(
                    uiModel.progress.status,
                    CircleProgress.CircleProgressState.EXPIRED
                )
            }

            remaining <= 30L -> {
                StateAccessors.writeCurrent(
                    uiModel.progress.status,
                    CircleProgress.CircleProgressState.ENDING
                )
            }

            else -> {
                StateAccessors.writeCurrent(
                    uiModel.progress.status,
                    CircleProgress.CircleProgressState.ACTIVE
                )
            }
        }
    }

    private fun updateLabel(remaining: Long) {
        StateAccessors.writeCurrent(
            uiModel.codeTimer,
            BlikDashboardMapper.formatTimeLeft(timeLeft = remaining)
        )
    }

    private fun clearCodeIfExpired(remaining: Long) {
        // The copy button is only cleared here. Nothing in this class restores it if a later value
        // is above zero.
        if (remaining == 0L) {
            StateAccessors.writeCurrent(
                uiModel.copyCodeButton,
                null
            )
        }
    }

    private fun updateWarning(remaining: Long) {
        // The refresh prompt also stays set at zero, so it shows in both the ENDING and EXPIRED
        // states.
        if (remaining <= 30L) {
            StateAccessors.writeCurrent(
                uiModel.refreshCodeButton,
                BlikDashboardMapper.createStatusInfo(blikTicket)
            )
        } else {
            StateAccessors.writeCurrent(
                uiModel.refreshCodeButton,
                null
            )
        }
    }

    private fun updateCode(remaining: Long, blikTicket: BlikTicketData) {
        // Zero replaces the code with the expired text. Any other value rebuilds the formatted
        // code text on every tick.
        if (remaining == 0L) {
            StateAccessors.writeCurrent(
                uiModel.code,
                Translations.Blik.dashboard.expired.timerExpired
            )
        } else {
            StateAccessors.writeCurrent(
                uiModel.code,
                TextNodeFactory.createPlainText(
                    BlikDashboardMapper.formatCode(blikTicket.response.ticket),
                    "blik.dashboard.code"
                )
            )
        }
    }

    private companion object
}
