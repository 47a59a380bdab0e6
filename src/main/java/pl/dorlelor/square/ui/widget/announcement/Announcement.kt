/*
 * Builds the announcement screen from an AnnouncementContent. Announcement passes a scroll state,
 * a main slot and a bottom slot to ScreenWithBottomSection, and the two private extensions read
 * icon, title, subtitle and buttons from the content. The main slot stacks the glass icon, the
 * title and the subtitle, centred and separated by medium gaps. The bottom slot draws each button
 * through its Widget and forwards only click values that are Placeholder instances.
 */
package pl.dorlelor.square.ui.widget.announcement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.icon.GlassIconBackground
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

/**
 * The title and message scroll in the centred area, while the buttons stay fixed in the bottom
 * section. A tap passes the tapped button's event to eventListener.
 */
@Composable
fun Announcement(state: AnnouncementContent, eventListener: (Placeholder) -> Unit) {
    // rememberScrollState keeps the scroll position across recompositions while this screen stays
    // in composition.
    ScreenWithBottomSection(
        scrollState = rememberScrollState(),
        content = { state.MainContent() },
        bottomSection = { state.BottomContent(eventListener) },
    )
}

@Composable
private fun AnnouncementContent.MainContent(
    modifier: Modifier = Modifier
) {
    ScreenComponent(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GlassIconBackground(icon)
            Spacer(modifier = Modifier.height(appDimensions.androidPaddings.medium))
            // The title uses MaxLinesOption.UNLIMITED so a long title always wraps in full, while
            // the subtitle below keeps SegmentedText's default maxLines.
            SegmentedText(
                text = title,
                style = AppTheme.typography.h4,
                textAlign = TextAlign.Center,
                maxLines = MaxLinesOption.UNLIMITED,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(appDimensions.androidPaddings.medium))
            SegmentedText(
                text = subtitle,
                style = AppTheme.typography.t2,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun AnnouncementContent.BottomContent(
    onClickListener: (Placeholder) -> Unit
) {
    // The screen padding is applied both above and below the button column.
    Column(
        modifier = Modifier
            .padding(vertical = appDimensions.androidPaddings.screen)
    ) {
        // Buttons are drawn in list order. The safe cast means a click value that is not a
        // Placeholder is dropped without reaching onClickListener, instead of throwing.
        buttons.forEach { button ->
            button.Widget(onClick = { (it as? Placeholder)?.let(onClickListener) })
        }
    }
}
