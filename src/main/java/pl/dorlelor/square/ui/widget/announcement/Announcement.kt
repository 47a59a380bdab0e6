package pl.dorlelor.square.ui.widget.announcement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import pl.dorlelor.square.ui.view.container.ScreenWithStaticBottomSectionAndCenteredContentScrollable
import pl.dorlelor.square.ui.view.icon.GlassIconBackground
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

/**
 * The title and message scroll in the centred area, while the action list stays fixed in the
 * bottom section. A tap passes the tapped ListItem to onClickListener.
 */
@Composable
fun AnnouncementContent.Widget(onClickListener: (ListItem) -> Unit) {
    ScreenWithStaticBottomSectionAndCenteredContentScrollable(
        content = { MainContent() },
        bottomSection = { BottomContent(onClickListener) },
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
            // The title may wrap to any number of lines and is never cut short. The message below
            // relies on SegmentedText's default line limit.
            SegmentedText(
                text = title,
                fontStyle = AppTheme.typography.h4,
                textAlign = TextAlign.Center,
                maxLines = MaxLinesOption.UNLIMITED,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(appDimensions.androidPaddings.medium))
            SegmentedText(
                text = message,
                fontStyle = AppTheme.typography.t2,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun AnnouncementContent.BottomContent(
    onClickListener: (ListItem) -> Unit
) {
    // Vertical screen padding keeps the actions away from the scrolling content above and the
    // screen edge below.
    Column(
        modifier = Modifier
            .padding(vertical = appDimensions.androidPaddings.screen)
    ) {
        ListItems(
            items = actions,
            onItemClickListener = onClickListener,
        )
    }
}
