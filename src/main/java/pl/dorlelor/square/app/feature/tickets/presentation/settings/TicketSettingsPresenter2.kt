/*
 * Shows an access code's login and password as two rows and keeps a countdown to the code's
 * expiry. While the lifecycle's onStack scope is attached, a ticker calls the repository every 15
 * seconds; the initial access code goes first, then each answer that does not fail. An answer with
 * a new password rewrites the password row and, if it has a validTo, restarts the countdown over
 * its validity window. When the countdown reaches zero, refreshPresentation is called. The private
 * helpers at the end map the repository, translation and widget APIs onto the names used in the
 * class.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeDurationFormatter
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.app.feature.tickets.InvoiceLoginDataResponse
import pl.dorlelor.square.app.feature.tickets.presentation.TicketCountdownPresentation
import pl.dorlelor.square.app.feature.tickets.repository.TicketRepository
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.tickets.InvoiceSettingsTranslations
import kotlinx.datetime.Instant
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The opt-in is required by mapLatest and transformLatest in the polling chain.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TicketSettingsPresenter2(
    private val dateTimeProvider: DateTimeProvider,
    private val ticketsRepository: TicketRepository,
    accessCode: InvoiceLoginDataResponse,
    lifecycle: Lifecycle,
    refreshPresentation: () -> Unit,
) {

    /**
     * Built once from the constructor's accessCode; the polling never changes this row.
     */
    val primaryRow: ListRowCaptionModel = ListRowCaptionModel(
        Translations.TicketsTranslations.tickets().settings().loginLabel(),
        caption = accessCode.login.toRichText(),
        actionModel = TextAction(
            RichText.Part.Icon.of("f0c5").asRichText(),
            onAction = SettingsEvent.FormSubmitEvent(this),
        ),
    )
    /**
     * A null password shows as empty text; only this row's value cell is rewritten later by the
     * polling.
     */
    val secondaryRow: ListRowCaptionModel = ListRowCaptionModel(
        Translations.TicketsTranslations.tickets().settings().passwordLabel(),
        caption = accessCode.password?.toRichText() ?: "".toRichText(),
        actionModel = TextAction(
            RichText.Part.Icon.of("f0c5").asRichText(),
            onAction = SettingsEvent.FormChangeEvent(this),
        ),
    )

    /**
     * One model for the presenter's lifetime, so every restarted countdown drives the same widget.
     */
    val countdownTimer: CountdownTimerModel = CountdownTimerModel()

    init {
        // The chain is launched with launchIn(this), that is, in the scope the attach block
        // receives, so it runs only as long as that scope does.
        lifecycle.onStack.attach {
            // The first tick comes 15 seconds after start, which is why onStart below emits the
            // constructor's code at once; it is placed after mapLatest so the initial code skips
            // the repository call.
            pollingFlow()
                .mapLatest {
                    // If a call is still running when the next tick arrives, mapLatest cancels it
                    // and the new tick's call takes its place.
                    try {
                        ticketsRepository.setNotificationsEnabled(false)
                    } catch (e: Exception) {
                        SquareLogger.error(e)
                        // A failed call yields null, which filterNotNull drops, so the polling
                        // goes on after errors.
                        null
                    }
                }
                .onStart { emit(accessCode) }
                .filterNotNull()
                .distinctUntilChangedBy { it.password }
                .onEach { response ->
                    secondaryRow.captionState?.writeCurrent(
                        response.password?.toRichText() ?: "".toRichText()
                    )
                }
                // Only responses with an expiry date drive the countdown
                .mapNotNull { response -> response.validTo?.let { response.validFrom to it } }
                .transformLatest { (validFrom, validTo) ->
                    val start = validFrom ?: dateTimeProvider.now()
                    // Example: validFrom 10:00 and validTo 10:05 give 5 minutes; with no validFrom
                    // the window runs from the current instant instead.
                    val duration = validTo - start
                    // The timer is anchored at start, not at the moment this block runs.
                    val timer = FlowTimer(duration, dateTimeProvider, dateFrom = start)
                    // The title built with an empty time is only used to make the widget's test
                    // tag.
                    val presentation = TicketCountdownPresentation(
                        Translations.TicketsTranslations.tickets().settings().validityTimer(""),
                        duration,
                        { remaining: Duration ->
                            val formatted = CodeDurationFormatter.formatDuration(remaining.toSecondsCeil())
                            // Remaining time is rounded up to whole seconds before formatting. The
                            // status mapper below gives ACTIVE above 2 minutes and ENDING at
                            // exactly 2:00 or less, so 2m 0.5s is ACTIVE and 2m is ENDING.
                            Translations.TicketsTranslations.tickets().settings().validityTimer(formatted).plainText()
                        },
                        timerStateMapper = { remaining: Duration ->
                            if (remaining > 2.minutes) ProgressModel.Status.ACTIVE else ProgressModel.Status.ENDING
                        },
                        timerModel = countdownTimer,
                    )
                    // Because of transformLatest, a new window cancels the running timer before
                    // this one starts. Every tick updates the progress, and only a zero tick calls
                    // refreshPresentation. The emitted values themselves are only collected by
                    // launchIn.
                    emitAll(
                        timer.remainingTime()
                            .onEach { presentation.updateProgress(it) }
                            .filter { it == Duration.ZERO }
                            .onEach { refreshPresentation() }
                    )
                }
                .launchIn(this)
        }
    }

    // Emits a tick every 15 seconds while the collecting coroutine is active
    private fun pollingFlow(): Flow<Unit> = flow {
        // The loop stops once the coroutine is cancelled, and delay also gives up on cancellation,
        // so no tick is emitted afterwards.
        while (currentCoroutineContext().isActive) {
            delay(15.seconds)
            emit(Unit)
        }
    }
}

/** The login data section of the invoice settings (tickets.settings_invoice second_section) under the names read here. */
private fun pl.dorlelor.square.lib.translations.tickets.TicketsTranslations.settings() = Translations.TicketsTranslations.settingsInvoice.secondSection
/**
 * Each of these three helpers renames one getter of the login-data translations.
 */
private fun InvoiceSettingsTranslations.SecondSectionTranslations.loginLabel() = getLogin()
private fun InvoiceSettingsTranslations.SecondSectionTranslations.passwordLabel() = getPassword()
private fun InvoiceSettingsTranslations.SecondSectionTranslations.validityTimer(time: String) = getTimer(time)

/** A login data row under the names used here: the label is the row's caption, caption its value, actionModel the copy button. */
private fun ListRowCaptionModel(label: RichText, caption: RichText, actionModel: TextAction) =
    ListRowCaptionModel(caption = label, title = caption, accessory = actionModel)

/** The row's value cell (its title), which the polling rewrites with a new password. */
private val ListRowCaptionModel.captionState get() = title

/**
 * Turns a single icon segment into rich text for the action button.
 */
private fun RichText.Segment.asRichText() = toRichText()

/**
 * Gives the provider's current instant, used when a response has no validFrom.
 */
private fun DateTimeProvider.now() = getInstant()

/** The countdown under the names used here: it runs for [timeout] from dateFrom. */
private fun FlowTimer(timeout: Duration, dateTimeProvider: DateTimeProvider, dateFrom: Instant) =
    FlowTimer(timeout, dateTimeProvider, startTime = dateFrom)

/*
 * setNotificationsEnabled answers the invoice login data, untyped through the Java repository interface
 * (TicketSettingsRepository); the polling reads its fields so.
 */
private val Any.password: String? get() = (this as InvoiceLoginDataResponse).password
/**
 * Each of these getters casts its receiver; a value that is not an InvoiceLoginDataResponse throws
 * ClassCastException.
 */
private val Any.validTo: Instant? get() = (this as InvoiceLoginDataResponse).validTo
private val Any.validFrom: Instant? get() = (this as InvoiceLoginDataResponse).validFrom

/** The countdown under the names used here: [title] tags it, [timerStateMapper] gives its status, [timerModel] is the widget it drives. */
private fun TicketCountdownPresentation(
    title: RichText,
    window: Duration,
    timeLeftDescriptionMapper: (Duration) -> String,
    timerStateMapper: (Duration) -> ProgressModel.ProgressStatus,
    timerModel: CountdownTimerModel,
) = TicketCountdownPresentation(
    testTag = pl.dorlelor.square.app.common.domain.Tag.of(title.text()),
    window = window,
    timeLeftDescriptionMapper = timeLeftDescriptionMapper,
    progressStatusMapper = timerStateMapper,
    uiModel = timerModel,
)

/** The time left, tick by tick. */
private fun FlowTimer.remainingTime() = observeTicks()
