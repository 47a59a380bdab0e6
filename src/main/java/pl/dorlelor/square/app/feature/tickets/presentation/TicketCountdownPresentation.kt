/*
 * Drives a countdown widget model from one elapsed duration. Each updateProgress call writes four
 * holders of the CountdownTimerModel: the coloured main description, an optional grey second line,
 * the progress fraction and the status. The mappers passed in decide the texts and the status, so
 * the caller only supplies the elapsed time.
 */
package pl.dorlelor.square.app.feature.tickets.presentation

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel

class TicketCountdownPresentation(
    testTag: Tag,
    private val window: Duration,
    private val timeLeftDescriptionMapper: (Duration) -> String,
    private val elapsedTimeDescriptionMapper: (Duration) -> String? = { null },
    private val progressStatusMapper: (Duration) -> ProgressModel.ProgressStatus = { ProgressModel.ProgressStatus.ACTIVE },
    private val showProgressBar: Boolean = true,
    val uiModel: CountdownTimerModel = CountdownTimerModel(),
) {
    // timeDifference is the time already elapsed, and timeLeft is window minus it, which turns
    // negative once the window is exceeded. The main-description mapper is given timeDifference,
    // and the second-line mapper is given timeLeft.
    fun updateProgress(timeDifference: Duration) {
        val timeLeft = window.minus(timeDifference)
        val timeLeftDescription = timeLeftDescriptionMapper(timeDifference)
        val elapsedTimeDescription = elapsedTimeDescriptionMapper(timeLeft)
        val status = progressStatusMapper(timeDifference)

        uiModel.description.apply {
            // The `when` is exhaustive over the two statuses, so a new status needs a branch here.
            value = when (status) {
                ProgressModel.ProgressStatus.ACTIVE -> RichText.Segment.TextColor.primary(timeLeftDescription)
                ProgressModel.ProgressStatus.ENDING -> RichText.Segment.TextColor.secondary(timeLeftDescription)
            }.toRichText()
        }

        uiModel.additionalDescription.apply {
            // When the mapper returns null, which the default does, the second line is cleared
            // rather than keeping old text.
            value = elapsedTimeDescription?.let { RichText.Segment.TextColor.secondary(it).toRichText() }
        }

        // With the bar hidden, the progress value is never written, but the status still is.
        if (showProgressBar) {
            // With a window of 60 min, 15 min elapsed gives 0.25, 75 min gives 1.25, which is
            // clamped to 1.0, and a negative elapsed time gives 0.0.
            uiModel.progress.progressValue.apply {
                // share of the window already elapsed
                value = (timeDifference / window).coerceIn(0.0..1.0)
            }
        }

        uiModel.progress.status.apply {
            value = status
        }
    }
}

/** The widget's holders under the names the countdown writes them by. */
private val CountdownTimerModel.description get() = progressDescription
private val CountdownTimerModel.additionalDescription get() = progressAdditionalDescription
private val CountdownTimerModel.progress get() = progressModel

/** The countdown's two text colours: the default colour while active, grey while ending and for the elapsed line. */
private fun RichText.Segment.TextColor.Companion.primary(text: String) = regular(text)
private fun RichText.Segment.TextColor.Companion.secondary(text: String) = gray(text)
