/*
 * Draws three kinds of login-shortcut card: a filled card for a saved shortcut, a dashed-outline
 * prompt card, and an empty loading card. All three use the same horizontal padding, height and
 * width from ShortcutLoginCardSizes, so they are the same size when shown side by side. The two
 * model widgets pass the model's id to the caller's listener when tapped. The prompt card gets its
 * outline colour from promptRectColor, which picks a stroke colour from the current dark-theme
 * flag.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.QuickShortcutLoginModel
import pl.dorlelor.square.app.widget.QuickShortcutLoginPromptModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.localDarkTheme2
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.view.card.ClickableCard
import pl.dorlelor.square.ui.view.icon.DynamicIcon

/**
 * Stacks the icon area, then the title, then the extra text; each text is drawn only when it is
 * non-null, so a model with neither shows only the icon.
 */
@Composable
fun QuickShortcutLoginModel.Widget(
    onClickListener: (id: Placeholder) -> Unit
) {
    // The card click passes this model's id on (the screen casts it to a Placeholder).
    ClickableCard(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.size)
            .height(ShortcutLoginCardSizes.loginCardHeight)
            .width(ShortcutLoginCardSizes.loginCardWidth),
        elevation = ElevationTokens.cardElevation,
        onCardClick = { onClickListener(id) },
    ) {
        // No vertical arrangement is given, so the content stacks from the top, unlike the prompt
        // card, which centres it.
        Column(
            modifier = Modifier
                .padding(horizontal = getPadding().horizontal.size),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // IconBox gives the icon a fixed-height area, so the title starts at the same offset
            // whatever size the icon has.
            IconBox(this@Widget)

            // Long titles are cut to two lines with an ellipsis, which keeps the text inside the
            // fixed card height.
            title?.let {
                SegmentedText(
                    it,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = MaxLinesOption.TWO,
                    style = AppTheme2.typography.header3Narrow,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // No line limit or overflow is set here, unlike the title.
            extraText?.let {
                SegmentedText(
                    it,
                    style = SegmentedTextStyle(AppTheme2.typography.captionRegular),
                )
            }
        }
    }
}

/**
 * Has no elevation and a plain surface background; a dashed outline drawn behind the card marks it
 * instead.
 */
@Composable
fun QuickShortcutLoginPromptModel.Widget(
    onClickListener: (id: Placeholder) -> Unit
) {
    // These values are computed in the composable body because drawBehind's lambda is not
    // composable and cannot read promptRectColor itself; the lambda captures the results.
    val cornerPx = 8.dp.toPx()
    val promptBackgroundColor = promptRectColor
    // The intervals are in pixels: a 10 px dash followed by an 8 px gap, repeated.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f))
    val drawStyle = Stroke(width = 1.dp.toPx(), pathEffect = pathEffect)

    ClickableCard(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.size)
            .height(ShortcutLoginCardSizes.loginCardHeight)
            .width(ShortcutLoginCardSizes.loginCardWidth)
            // dashed rounded outline behind the card
            .drawBehind {
                // Because no size is passed, the rectangle covers the whole draw area, which is
                // the padded, fixed-size card, with 8 dp rounded corners.
                drawRoundRect(
                    color = promptBackgroundColor,
                    style = drawStyle,
                    cornerRadius = CornerRadius(cornerPx, cornerPx)
                )
            },
        backgroundColor = AppTheme2.colors.backgroundBasic.surface,
        elevation = 0.dp,
        onCardClick = { onClickListener(id) },
    ) {
        // Arrangement.Center centres the icon and text vertically inside the card.
        Column(
            modifier = Modifier
                .padding(horizontal = getPadding().horizontal.size),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DynamicIcon(
                icon = ModelHolder(icon),
                iconSize = 50.dp
            )
            // A square spacer, one vertical padding in size, separates the icon from the text.
            Spacer(
                modifier = Modifier.size(getPadding().vertical.size)
            )
            extraText?.let {
                SegmentedText(
                    it,
                    style = SegmentedTextStyle(AppTheme2.typography.captionRegular),
                )
            }
        }
    }
}

/**
 * Returns the dark stroke colour under the dark theme and the light one otherwise.
 */
private val promptRectColor: Color
    @Composable
    @ReadOnlyComposable
    get() = if (localDarkTheme2.current) {
        AppTheme2.colors.backgroundBasic.strokeDark
    } else {
        AppTheme2.colors.backgroundBasic.strokeLight
    }

/**
 * Has the same size and elevation as a filled card but no content and a click that does nothing,
 * so it holds the card's place while data loads.
 */
@Composable
fun LoginShortcutLoading() {
    ClickableCard(
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.size)
            .height(ShortcutLoginCardSizes.loginCardHeight)
            .width(ShortcutLoginCardSizes.loginCardWidth),
        elevation = ElevationTokens.cardElevation,
        onCardClick = {},
        content = {}
    )
}

@Composable
private fun IconBox(model: QuickShortcutLoginModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .size(100.dp, 140.dp),
    ) {
        // This inner box is centred within the outer area, so an icon of any size sits in the
        // middle of it.
        Box(
            modifier = Modifier.align(Alignment.Center),
        ) {
            DynamicIcon(
                icon = ModelHolder(model.icon)
            )
        }
    }
}
