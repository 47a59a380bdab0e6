/*
 * Builds the top row of an insurance card, with a title and an optional subtitle on the left and a
 * CardSwitchButton on the right that receives the flip callback. InsuranceCardHeader only renames
 * its arguments and forwards them to InsuranceCardTopRow, leaving textStyle at its default, so
 * both entry points produce this same layout.
 */
package pl.dorlelor.square.ui.widget.card.insurance.rows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.UiText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.widget.card.CardSwitchButton

/**
 * textStyle applies only to the subtitle, and the title always uses typography.title. Both lines
 * are single-line and end in an ellipsis when they overflow.
 */
@Composable
fun InsuranceCardTopRow(
    title: UiText,
    subtitle: UiText?,
    icon: BrandedResources,
    textStyle: SegmentedTextStyle = AppTheme.typography.subtitle,
    switchAccessibilityText: Tag,
    onCardFlipListener: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // weight(1f) gives the text column all the width left after the button is measured, so a
        // long title is ellipsized instead of pushing the button out of the row.
        Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start) {
            Column {
                SegmentedText(
                    text = title,
                    style = AppTheme.typography.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MaxLinesOption.SINGLE
                )
                // When subtitle is null, the column holds only the title and the row is
                // correspondingly shorter.
                subtitle?.let {
                    SegmentedText(
                        text = subtitle,
                        style = textStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = MaxLinesOption.SINGLE
                    )
                }
            }
        }
        // The button sits outside the weighted Row and keeps its own size at the end. Its
        // arguments are positional: the accessibility tag, then the callback, then the icon.
        CardSwitchButton(switchAccessibilityText, onCardFlipListener, icon)
    }
}

/**
 * [InsuranceCardTopRow] under the argument names the insurance card's rear passes: description is
 * the subtitle and backgroundColor the product icon. The title keeps the row's title style, which
 * is the same titleBlock as the heading style passed in [titleStyle].
 */
@Composable
fun InsuranceCardHeader(
    title: UiText,
    description: UiText?,
    backgroundColor: BrandedResources,
    titleStyle: SegmentedTextStyle,
    switchAccessibilityText: Tag,
    onCardFlipListener: () -> Unit,
) = InsuranceCardTopRow(
    title = title,
    subtitle = description,
    icon = backgroundColor,
    switchAccessibilityText = switchAccessibilityText,
    onCardFlipListener = onCardFlipListener,
)
