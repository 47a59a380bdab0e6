/*
 * Draws a progress bar with a text under it, plus a shimmer placeholder shaped like both for
 * loading. TimerProgressBar reads the model's progress and the description holder through
 * collectAsState and shows their current values. Its bar box, spacer and text are emitted as
 * siblings with no wrapping Column, so the caller's layout decides how they stack.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.progress.ProgressState
import pl.dorlelor.square.ui.widget.progress.linearAppProgress

@Composable
fun TimerProgressBar(
    progressBarModel: ProgressTimerModel,
    description: StateHolder<RichText>
) {
    Box(
        modifier = Modifier.padding(start = getPadding().screen.medium, end = getPadding().screen.medium)
    ) {
        // The progress value is turned into a Float because ProgressState.Progress takes one.
        val progress = progressBarModel.progress.collectAsState()
        linearAppProgress(
            ProgressState.Progress(progress.value.toFloat()),
            Modifier.withSemanticsTag(progressBarModel.testTag),
            8.dp
        )
    }
    // The gap here matches the spacer in the loading placeholder, so the content keeps its spacing
    // when the shimmer is swapped out.
    Spacer(modifier = Modifier.size(getPadding().content.medium))
    SegmentedText(
        description.collectAsState().value,
        Modifier.padding(start = getPadding().screen.medium, end = getPadding().screen.medium),
        style = codeTimeDescriptionStyle
    )
}

@Composable
fun TimerProgressBarLoading() {
    Column {
        Shimmer(
            Modifier
                .height(8.dp)
                .fillMaxWidth()
                .padding(start = getPadding().content.medium, end = getPadding().content.medium)
        )
        Spacer(modifier = Modifier.size(getPadding().content.medium))
        // This block stands in for the description line; its height is the medium padding token
        // and its width is fixed at 250dp.
        Shimmer(
            Modifier
                .height(PaddingTokens.paddingMedium)
                .width(250.dp)
                .padding(start = getPadding().content.medium, end = getPadding().content.medium)
        )
    }
}

/**
 * The getter is composable because it reads AppTheme2 from the composition. It passes three styles
 * in order: plain body text, body text in the tertiary text colour, and strong body text.
 */
private val codeTimeDescriptionStyle: SegmentedTextStyle
    @Composable get() {
        val highlighted = AppTheme2.typography.body.copy(color = AppTheme2.colors.text.tertiary)
        return SegmentedTextStyle(
            AppTheme2.typography.body.normal,
            highlighted.normal,
            AppTheme2.typography.bodyStrong.normal
        )
    }
