/*
 * Runs the BLIK transaction screen's countdown toward a deadline that is fixed once, at
 * construction. Whenever the change notifier hands over a coroutine scope, a FlowTimer is started
 * for the time still left, and its ticks are collected in that scope. A non-zero tick refreshes
 * the infotip and clears the timeout flag. A zero tick sets the flag, rebuilds the buttons, clears
 * the infotip and authorization, and shows the timeout overlay sheet. The private extensions at
 * the end of the file route the sheet's translation lookups to the transaction-confirmation texts.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation.chain

import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.TransactionButtons as TransactionButtonMapper
import pl.dorlelor.square.app.feature.blik.transaction.presentation.mapper.TransactionDates as TransactionDateMapper
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.BlikTranslations
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikTranslations2

internal class BlikTimeoutPresenter(
    scopeProvider: ChangeNotifier,
    private val dateTimeProvider: DateTimeProvider,
    private val timeoutSeconds: Int,
    private val isOffline: Boolean,
    private val uiModel: TransactionScreen,
    private val isTimeout: MutableStateFlow<Boolean>,
) {
    /**
     * The deadline is taken from the clock only here, so a later attach continues the same
     * countdown instead of restarting it. For example, with timeoutSeconds 120 and an attach 30
     * seconds later, the timer starts at 90 seconds.
     */
    private val deadline = dateTimeProvider.instant + timeoutSeconds.seconds

    init {
        // Every notification calls attach with its scope, and each call launches one more tick
        // collection in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // The duration is read at attach time, so a screen attached after the deadline starts its
        // timer at zero.
        FlowTimer(getTimeoutDuration(), dateTimeProvider)
            .observeTicks()
            .onEach { remaining ->
                if (remaining == Duration.ZERO) {
                    // A tick equal to zero is the only path that marks the transaction as timed
                    // out.
                    onTimeout()
                } else {
                    updateRemaining(remaining)
                }
            }
            .launchIn(scope)
    }

    private suspend fun onTimeout() {
        // This sets the flag that updateRemaining clears again on any later non-zero tick.
        isTimeout.value = true
        // Passing Duration.ZERO builds the buttons from the same remaining time that triggered the
        // timeout.
        uiModel.actions.writeCurrent(TransactionButtonMapper.buildButtons(Duration.ZERO, isOffline))
        // Clearing these sections removes the countdown text and the authorization input, so only
        // the sheet and the buttons remain.
        uiModel.infotip.writeCurrent(null)
        uiModel.authorization.writeCurrent(null)
        val translations = BlikTranslations.Default
        uiModel.overlaySheet.writeCurrent(
            OverlaySheet(
                image = ImageSource.IconImage(Icon.ServiceIcon.BLIK_TIMEOUT),
                title = translations.transaction.timeout.title,
                body = listOf(translations.transaction.timeout.description),
                content = null,
            ),
        )
    }

    // Time left until the deadline, clamped to 0..timeoutSeconds.
    private fun getTimeoutDuration() =
        max(min((deadline - dateTimeProvider.instant).inWholeSeconds.toInt(), timeoutSeconds), 0).seconds

    private fun updateRemaining(remaining: Duration) {
        uiModel.infotip.writeCurrent(TransactionDateMapper.buildDateItem(remaining))
        isTimeout.value = false
    }

    companion object {
        /**
         * The presenter under the names the transaction form passes: the visible scope, the ticket's timeout in
         * seconds, whether the code is awaited (the flag the buttons take), the screen model and the timeout flag.
         */
        operator fun invoke(
            onVisibleFlow: ChangeNotifier,
            dateTimeProvider: DateTimeProvider,
            timeout: Int,
            showExpiresInTimeLabel: Boolean,
            model: TransactionScreen,
            isProcessingState: MutableStateFlow<Boolean>,
        ) = BlikTimeoutPresenter(onVisibleFlow, dateTimeProvider, timeout, showExpiresInTimeLabel, model, isProcessingState)
    }
}

/** The overlay sheet in the form the timeout sheet builds it: an image, a title, body texts and an optional button. */
private fun OverlaySheet(image: ImageSource.IconImage?, title: RichText?, body: List<RichText>, content: TextAction?) =
    OverlaySheet(icon = image, title = title, messages = body, button = content)

/** The BLIK texts as the timeout sheet reads them: the transaction's timeout title and description (its message). */
private val BlikTranslations.Default: BlikTranslations get() = this
/**
 * The receiver is ignored, and the timeout texts always come from
 * BlikTranslations.transactionConfirmation.
 */
private val Translations.BlikTranslations.TransactionTexts.timeout get() = BlikTranslations.transactionConfirmation.timeout
/**
 * Calls title() on each read, so the text is rebuilt whenever the sheet is built.
 */
private val BlikTranslations2.TimeoutTranslations.title: RichText get() = title()
private val BlikTranslations2.TimeoutTranslations.description: RichText get() = message()
