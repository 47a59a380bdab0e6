/*
 * Keeps the description row of an activation table step in step with the current awaiting
 * confirmation while the screen is visible. A new confirmation value cancels the row flow built
 * for the previous one and switches to one of three sources: a single SMS info row, a voice-SMS
 * countdown, or the default description. During the countdown the same ticks also set the repeat
 * button's enabled state, but only when the model is a ProceedRepeatTableStep. Every row produced,
 * null included, is written into model.description.
 */
package pl.dorlelor.square.app.feature.activation.authorization

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration.Companion.seconds
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger

class ActivationConfirmationPresenter(
    lifecycle: Lifecycle,
    private val confirmation: StateFlow<AwaitingConfirmation>,
    private val dateTimeProvider: DateTimeProvider,
    private val model: ActivationStep.TableStep,
) {

    /**
     * Collection starts on each visible event and is launched in the scope handed to the attach
     * callback, so its lifetime follows that scope.
     */
    init {
        lifecycle.onVisible.attach {
            // model.description is cast to a holder of nullable rows, so the null emitted by
            // smsRowFlow clears the row instead of failing.
            confirmationFlow()
                .onEach { StateAccessors.update(model.description as StateHolder<SpacedDescriptionRow?>, it) }
                .launchIn(it)
        }
    }

    /**
     * transformLatest cancels the inner flow of the previous confirmation when a new one arrives,
     * so a running countdown stops and cannot overwrite the row for the newer confirmation.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun confirmationFlow(): Flow<SpacedDescriptionRow?> =
        confirmation.transformLatest {
            emitAll(
                when (it.type) {
                    AwaitingConfirmation.ConfirmationType.SMS -> smsRowFlow(it)
                    // A null callbackRenewTime counts as zero seconds, so the timer is given a
                    // zero duration.
                    AwaitingConfirmation.ConfirmationType.VOICESMS ->
                        FlowTimer(
                            (it.callbackRenewTime ?: 0).seconds,
                            dateTimeProvider,
                        )
                            .observeTicks()
                            .onEach { timeLeft ->
                                // The repeat button becomes enabled once the countdown has ended
                                if (model is ActivationStep.TableStep.RepeatTableStep)
                                    // RepeatTableStep's button state is left as it is.
                                    Unit
                                else if (model is ActivationStep.TableStep.ProceedRepeatTableStep)
                                    // The button is enabled exactly when timeLeft is zero, so it
                                    // is disabled again if a fresh countdown starts.
                                    StateAccessors.update(model.repeatButton.isEnabled, timeLeft == 0.seconds)
                                // This final Unit makes Unit the lambda's result whichever branch
                                // of the if/else ran.
                                Unit
                            }
                            .map { timeLeft ->
                                if (timeLeft > 1.seconds) {
                                    // Built only while more than one second remains, and the
                                    // seconds are truncated: at 30.0 s the bold part reads
                                    // timeLeft("30"), and at 1.5 s it reads timeLeft("1").
                                    val parts = buildList<RichText.Part> {
                                        add(Translations.ActivationTranslations.current.steps.table.segment)
                                        add(RichText.Part.Plain(" "))
                                        add(
                                            RichText.Part.Bold(
                                                Translations.ActivationTranslations
                                                    .current
                                                    .steps
                                                    .timeLeft(timeLeft.inWholeSeconds.toString())
                                                    .text
                                            )
                                        )
                                    }
                                    // The row's rich text carries the fixed tag "no-tag".
                                    SpacedDescriptionRow(
                                        RichText(
                                            // A single part is used as it is, several are wrapped together
                                            if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
                                            "no-tag",
                                        )
                                    )
                                } else {
                                    // At one second or less, zero included, the countdown text
                                    // gives way to the plain description.
                                    SpacedDescriptionRow(Translations.ActivationTranslations.current.steps.description)
                                }
                            }
                    else -> flowOf(
                        SpacedDescriptionRow(Translations.ActivationTranslations.current.steps.description),
                    )
                }
            )
        }

    /**
     * Produces a one-element flow whose text combines today's date, taken from dateTimeProvider
     * and formatted as day-month-year, with the SMS number.
     */
    private fun smsRowFlow(confirmation: AwaitingConfirmation): Flow<SpacedDescriptionRow?> =
        if (confirmation.smsNo != null) {
            flowOf(
                SpacedDescriptionRow(
                    Translations.AuthorizationTranslations.current.genericSms.getExtraInfo(
                        DateFormats.formatDayMonthYear(
                            dateTimeProvider.getInstant().toLocalDate(),
                        ),
                        confirmation.smsNo.toString(),
                    )
                )
            )
        } else {
            // When the number is missing, an error is logged and null is emitted, which clears the
            // description row.
            SquareLogger.error("sms number cannot be null!")
            flowOf(null)
        }
}
