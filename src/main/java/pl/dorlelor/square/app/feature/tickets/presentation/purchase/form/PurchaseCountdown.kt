/*
 * Holds the countdown shown while a ticket purchase is pending. It has a timer widget whose
 * progress bar and description text are rewritten each time the remaining time changes. It also
 * builds a dialog that cannot be cancelled, whose OK button sends PurchaseIntent.CancelIntent.
 * setDurationMillis has to receive the total before updateRemaining is useful, since the bar shows
 * remaining time divided by that total. The private helpers at the end map the names used here
 * onto the widget's constructor, its properties and the translation bundles.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseIntent
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.authorization.AuthorizationTranslations
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * descriptionMapper turns a remaining duration into the plain description string that
 * updateRemaining styles and writes into the widget.
 */
class PurchaseCountdown(testTag: Tag, private val descriptionMapper: (Duration) -> String) {

    /**
     * The total that remaining time is divided by. It stays at one second until setDurationMillis
     * replaces it.
     */
    private var durationMillis: Duration = 1.seconds

    /**
     * The widget starts with a full bar (1.0) and no margin. The same instance is handed out by
     * getTimer, so writes made here reach whatever renders it.
     */
    private val timer = CountdownTimerModel(
        progress = ProgressModel(
            progressValue = FlowFactory.createReadOnlyCell(1.0)
        ),
        margin = ListItemSpacing.presetNoMargin()
    )

    /**
     * A new dialog is built on each call, with the current translations read at that moment.
     * cancelable = false leaves the OK button's CancelIntent as its only way out.
     */
    fun createView(): DialogPresentation {
        return DialogPresentation(
            title = null,
            text = Translations.AuthorizationTranslations.current().dialogs().message(),
            positiveButton = TextAction(text = Translations.common().ok(), intent = PurchaseIntent.CancelIntent),
            cancelable = false
        )
    }

    fun getTimer(): CountdownTimerModel = timer


    fun setDurationMillis(duration: Duration) {
        durationMillis = duration
    }

    /**
     * Example with a 60 s total: 15 s remaining gives 0.25, 90 s is clamped to 1.0, and a negative
     * remainder gives 0.0.
     */
    fun updateRemaining(remaining: Duration) {
        // Share of the total duration that is still left, kept within 0..1
        timer.progress.progressValue.writeCurrent((remaining / durationMillis).coerceAtLeast(0.0).coerceAtMost(1.0))
        // The new text keeps the label of the description it replaces. The cast throws if the
        // current description is not a RichText.
        timer.description.writeCurrent(TextNodeFactory.createStyledText(
            text = descriptionMapper(remaining),
            baseTextStyle = (timer.description.current as RichText).label
        ))
    }
}

/** The widget's constructor and holders under the names the countdown uses (as TicketCountdownPresentation reads them). */
private fun CountdownTimerModel(progress: ProgressModel, margin: ListItemSpacing) =
    CountdownTimerModel(progressModel = progress, spacing = margin)
/**
 * progress and description are read-only views of the widget's progressModel and
 * progressDescription, so writes go straight into the widget's cells.
 */
private val CountdownTimerModel.progress get() = progressModel
private val CountdownTimerModel.description get() = progressDescription

/** The styled text keeping the label (key) of the text it replaces. */
private fun TextNodeFactory.createStyledText(text: String, baseTextStyle: String?): RichText =
    createStyledText(text).copy(label = baseTextStyle)

/** The purchase timeout dialog's text (authorization.confirmation.ticket_purchase.timeout_dialog_text) and its OK button. */
private fun AuthorizationTranslations.dialogs() = ticketPurchase
private fun AuthorizationTranslations.TicketPurchase.message() = timeoutDialogText
private fun TranslationBundle.ok() = dialogPositiveAction
/** The dialog button under the name the countdown passes its intent by. */
private fun TextAction(text: RichText, intent: Placeholder) = TextAction(text, action = intent)
