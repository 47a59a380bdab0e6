/*
 * Drives the parking details timer block for one session. A FlowTimer started at the session's
 * start time emits tick durations, and each tick becomes a ring fill fraction, a clock text, a
 * ring status and, at zero or below, a snackbar event. The timeout is the booked duration in
 * minutes when present, otherwise the start-to-stop span clamped at zero. Nothing runs until the
 * ChangeNotifier hands attach a scope, in which two tick collectors and the repository request are
 * launched.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.mapper.time.ClockFormat
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.feature.parking.repository.ParkingSessionSource
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.parking.ParkingModel
import pl.dorlelor.square.app.widget.progress.CircleProgress
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Shows the time and progress of the current parking session, driven by a timer,
 * and keeps a request to the parking repository running while attached to a scope.
 */
class ParkingDetailsPresenter2(
    private val uiModel: ParkingDetailsItems,
    private val currentParking: CheckCurrentParkingResponse.Details,
    private val dateTimeProvider: DateTimeProvider,
    private val parkingRepository: ParkingSessionSource,
    private val actionEventBus: EventBus,
    scopeProvider: ChangeNotifier,
) {
    /**
     * Built once at construction. For example, a duration of 30 gives 30 minutes, and a null
     * duration with stop 20 minutes after start gives 1200 seconds.
     */
    private val timer = FlowTimer(
        timeout = currentParking.duration?.minutes ?: remainingSeconds(),
        dateTimeProvider = dateTimeProvider,
        startTime = currentParking.startTime,
    )

    init {
        // Collection starts on each scope passed to attach and stops when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        observeParkingStatus(scope)
        timer.observeTicks()
            .map {
                // Recomputes the timer's total and divides the tick's whole seconds by it. For
                // example, 600 seconds of a 40-minute total gives 600 / 2400 = 0.25; a zero total
                // yields 0.0 rather than dividing by zero.
                val total = currentParking.duration?.minutes ?: remainingSeconds()
                val totalSeconds = total.toInt(DurationUnit.SECONDS)
                val elapsed = it.inWholeSeconds.toDouble()
                if (totalSeconds > 0) elapsed / totalSeconds else 0.0
            }
            .onEach {
                // Clamped so a tick outside the total cannot overfill the ring or make it
                // negative.
                uiModel.timer.circleProgress.progress.write(it.coerceIn(0.0, 1.0).toFloat())
            }
            .launchIn(scope)
        // A separate collection of the same ticks handles the text, the status and expiry.
        timer.observeTicks()
            .onEach { duration ->
                updateTimeLeftValue(duration)
                updateProgressIndicator(duration.inWholeSeconds)
                // Checked on each tick, so it holds for every tick whose whole seconds are zero or
                // less.
                if (duration.inWholeSeconds <= 0) {
                    showTimeExpiredMessage()
                }
            }
            .launchIn(scope)
    }

    private fun observeParkingStatus(scope: CoroutineScope) {
        // Holds at most one pending signal, dropping the older one instead of suspending the
        // sender.
        val retryTrigger =
            MutableSharedFlow<Unit>(
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )

        // Any failure is rethrown into retryWhen, which waits for a signal and then collects the
        // flow again.
        currentParkingFlow()
            .onEach { }
            .catch { throw it }
            .retryWhen { _, _ ->
                retryTrigger.first() // suspend until the trigger emits before retrying
                true
            }
            .launchIn(scope)
    }

    fun currentParkingFlow(): Flow<CheckCurrentParkingResponse> =
        flow {
            // The flow is cold, so this call runs again on each collection, including each retry.
            parkingRepository.getVehicles()
        }

    private fun showTimeExpiredMessage() {
        // Only TIME sessions raise the expiry snackbar on the action bus.
        if (currentParking.transactionType == ParkingType.TIME) {
            Translations.ParkingTranslations.details.timeExpired.let {
                ParkingDetailsResult.ShowSnackbar(
                    SnackbarModel(
                        message = it.message,
                        title = it.title,
                    ),
                )
            }.let { actionEventBus.emit(it) }
        }
    }

    private fun remainingSeconds(): Duration {
        // A stop before the start is clamped to zero; a stop 90 seconds after the start gives 90
        // seconds.
        val stopTimeInSeconds = (currentParking.stopTime - currentParking.startTime).inWholeSeconds.toInt()
        return maxOf(stopTimeInSeconds, 0).seconds
    }

    private fun updateTimeLeftValue(duration: Duration) {
        // TIME sessions show the tick duration. Other types ignore it and show the time elapsed
        // since the start.
        currentParking.takeIf { it.transactionType == ParkingType.TIME }
            ?.run {
                updateTimeText(duration)
            }
            ?: updateTimeTextFromNow()
    }

    private fun updateTimeText(duration: Duration) {
        // Negative durations are shown as zero.
        ClockFormat.formatHoursMinutesSeconds(
            duration.coerceAtLeast(Duration.ZERO),
        ).toTextNode().also { uiModel.timer.timeText.write(it) }
    }

    private fun updateTimeTextFromNow() {
        (dateTimeProvider.instant - currentParking.startTime).also { updateTimeText(it) }
    }

    private fun updateProgressIndicator(seconds: Long) {
        // The ring turns ENDING at 180 seconds or less, so 181 stays ACTIVE and 180 becomes
        // ENDING.
        if (seconds <= 180) {
            uiModel.timer.circleProgress.status.write(CircleProgress.CircleProgressState.ENDING)
        } else {
            uiModel.timer.circleProgress.status.write(CircleProgress.CircleProgressState.ACTIVE)
        }
    }
}

/** The session timer presenter under the name the details presenter starts it by. */
typealias ParkingDetailsTimerPresenter = ParkingDetailsPresenter2

/** The timer block's ring and time text under the names the presenter writes them by. */
private val ParkingModel.circleProgress get() = progress
private val ParkingModel.timeText get() = timer
