/*
 * Renders a card for the consent code: a header, a message, a separator, a row with the current
 * code and an action link, and a timer bar, plus a skeleton version for loading. getinCodeContent
 * reads static text from the model and observes its state holders through collectAsState, so a
 * change in the code, in the button state or in the timer recomposes only the parts that read it.
 * The copy and refresh callbacks pass through unchanged to getinCodeButton, which picks which link
 * to show.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Shows the copy link while copying is enabled, otherwise the refresh link while refresh is
 * enabled, otherwise nothing.
 */
@Composable
private fun getinCodeButton(model: GetinCodeModel, onCopyClick: () -> Unit, onRefreshClick: () -> Unit) {
    val copyButton = model.copyButton
    val refreshButton = model.refreshButton
    // Copy state is read first, and refresh state is only collected when copy is off, so a model
    // with both enabled shows only the copy link; the cast expects the holder to emit a Boolean.
    val isCopyEnabled = copyButton.isEnabled.collectAsState().value as Boolean
    if (isCopyEnabled) {
        ButtonLink(text = copyButton.text, brandedResources = AppTheme.primaryLink, onClickListener = onCopyClick)
    } else {
        val isRefreshEnabled = refreshButton.isEnabled.collectAsState().value as Boolean
        if (isRefreshEnabled) {
            // The wrapper is remembered per onRefreshClick instance, so recomposition reuses the
            // same lambda until a different callback arrives.
            val onRefresh = remember(onRefreshClick) { { onRefreshClick() } }
            ButtonLink(text = refreshButton.text, brandedResources = AppTheme.secondaryLink, onClickListener = onRefresh)
        }
    }
}

@Composable
fun getinCodeContent(model: GetinCodeModel, onCopyClicked: () -> Unit, onRefreshClicked: () -> Unit) {
    ComponentCard {
        Column {
            // Only the header gets top padding; the gaps between later elements come from the
            // Spacers.
            val topPadding = dimens.vertical.medium
            SegmentedText(
                model.header,
                Modifier.padding(start = dimens.horizontal.medium, top = topPadding, end = dimens.horizontal.medium),
                style = AppTheme2.typography.title,
            )
            Spacer(Modifier.height(dimens.vertical.medium))
            SegmentedText(
                model.message,
                Modifier.padding(start = dimens.horizontal.medium, end = dimens.horizontal.medium),
                maxLines = MaxLinesOption.UNLIMITED,
                style = AppTheme2.typography.body,
            )
            Spacer(Modifier.height(dimens.vertical.medium))
            Separators.CombinedParts()
            Spacer(Modifier.height(dimens.vertical.medium))
            Row(
                modifier = Modifier.padding(start = dimens.horizontal.medium, end = dimens.horizontal.medium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The code text is observed, so the row recomposes whenever the model emits a new
                // code.
                SegmentedText(model.getinCode.collectAsState().value as RichText, style = AppTheme2.typography.code)
                // The weighted spacer takes all free width, pushing the copy or refresh link to
                // the end of the row.
                Spacer(Modifier.weight(1.0f))
                getinCodeButton(model, onCopyClicked, onRefreshClicked)
            }
            Spacer(Modifier.height(dimens.vertical.medium))
            // The cast to StateHolder<RichText> is unchecked because of generic erasure, so a
            // mismatch would only surface where the value is read.
            TimerProgressBar(model.time, model.timeDescription as StateHolder<RichText>)
            Spacer(Modifier.height(dimens.vertical.medium))
        }
    }
}

@Composable
fun codeLoading() {
    // Shows a full-column skeleton built from a shared content lambda in place of the real card.
    fullColumnSkeleton(content = GetinCodeComposableSingletons.skeletonContent)
}
