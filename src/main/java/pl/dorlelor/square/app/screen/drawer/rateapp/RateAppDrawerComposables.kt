/*
 * Lays out the rate-app drawer's text block from a RateAppModel.Content: the title and then the
 * message, both centred, each set in a theme typography style and followed by a theme spacing gap.
 */
package pl.dorlelor.square.app.screen.drawer.rateapp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.feedback.rate.presentation.model.RateAppModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

internal object RateAppDrawerComposables {
    /**
     * The drawer's centred title and message, each followed by its gap.
     */
    val titleAndMessage: @Composable (RateAppModel.Content) -> Unit = { content ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The title is drawn in the title style but takes its line height from the emphasis
            // style, so its line spacing follows that style rather than the title style's own.
            SegmentedText(
                text = content.title,
                textAlign = TextAlign.Center,
                lineHeight = AppTheme2.typography.emphasisStyle().lineHeight,
                style = AppTheme2.typography.titleStyle(),
            )
            Spacer(Modifier.height(getPadding().spacing().primary()))
            SegmentedText(
                text = content.message,
                textAlign = TextAlign.Center,
                lineHeight = AppTheme2.typography.bodyStyle().lineHeight,
                style = AppTheme2.typography.bodyStyle(),
            )
            // The message's trailing gap uses secondary spacing, while the gap between title and
            // message uses primary spacing.
            Spacer(Modifier.height(getPadding().spacing().secondary()))
        }
    }
}
