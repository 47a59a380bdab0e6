/*
 * Draws the dashboard's BLIK code circle. TimerCircle takes the item's progress flow and wraps a
 * centred column with the header, the code, up to two link buttons, optional timer text and an
 * optional badge, each read from the BlikCodeItem. Every user action, whether a button tap or a
 * long press on the code, reaches the caller through the one onClick callback as that action's
 * Placeholder. BlikCircleLoading is a separate skeleton of similar size: a plain stroked ring with
 * shimmer bars in place of the content. Parts whose state is null draw nothing, not even their
 * leading spacer, so the column closes up with no blank gaps.
 */
package pl.dorlelor.square.ui.screen.blik.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.blik.BlikCodeItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorSets
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.ImageFromSource
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.circle.TimerCircle
import pl.dorlelor.square.ui.view.loader.Spinner
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * onClick receives the action of whichever button or long press fired.
 */
@Composable
fun BlikCircle(
    blikModel: BlikCodeItem,
    onClick: (Placeholder) -> Unit
) {
    // The progress flow drives the ring, and the column of content is drawn inside it.
    TimerCircle(progressFlow = blikModel.progress) {
        BlikCircleContent(blikModel, onClick)
    }
}

@Suppress("FunctionName")
@Composable
private fun BlikCircleContent(
    blikModel: BlikCodeItem,
    onClick: (Placeholder) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SegmentedText(
            text = blikModel.header,
            style = AppTheme.typography.body
        )
        // The code text reads copyCodeButton as well, so its long press runs the same action as
        // the first link button below it.
        BlikCodeText(blikModel = blikModel, onClick = onClick)
        BlikButtons(
            firstState = blikModel.copyCodeButton,
            secondState = blikModel.refreshCodeButton,
            onClick = onClick
        )
        BlikCodeTimer(value = blikModel.codeTimer)
        BlikIcon(icon = blikModel.badge)
    }
}

@Composable
fun BlikCircleLoading() {
    // The horizontal padding is the sum of the medium and xLarge tokens. The aspect ratio of 1
    // keeps the box square, so the drawn circle is round.
    Box(
        modifier = Modifier
            .padding(
                horizontal = getPadding().horizontal.let { it.medium + it.xLarge }
            )
            .size(BlikDashboardDimens.width)
            .aspectRatio(ratio = 1f),
        contentAlignment = Alignment.Center
    ) {
        val color = AppTheme.colors.backgrounds.secondary

        // The stroke is centred on the circle's edge, so half its width falls outside the radius.
        // Padding the canvas by half the spacing keeps the whole ring of width spacing inside the
        // box.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BlikDashboardDimens.spacing / 2)
        ) {
            drawCircle(
                brush = SolidColor(color),
                style = Stroke(
                    width = BlikDashboardDimens.spacing.toPx()
                )
            )
        }

        // The bars use the same vertical padding tokens as the loaded content between them, so
        // swapping in the real circle moves the layout little.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Shimmer(
                modifier = Modifier
                    .size(
                        width = 60.dp,
                        height = PaddingTokens.paddingLarge
                    )
            )
            Spacer(modifier = Modifier.height(getPadding().vertical.xxLarge))

            Shimmer(
                modifier = Modifier
                    .size(
                        width = 126.dp,
                        height = PaddingTokens.paddingXLarge
                    )
            )
            Spacer(modifier = Modifier.height(getPadding().vertical.small))

            Shimmer(
                modifier = Modifier
                    .size(
                        width = 90.dp,
                        height = PaddingTokens.paddingLarge
                    )
            )
            // This gap adds two tokens, small plus xxLarge, and is the widest gap in the skeleton.
            Spacer(
                modifier = Modifier.height(
                    getPadding().vertical.small + getPadding().vertical.xxLarge
                )
            )

            Shimmer(
                modifier = Modifier
                    .size(
                        width = 126.dp,
                        height = PaddingTokens.paddingXLarge
                    )
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BlikCodeText(
    blikModel: BlikCodeItem,
    onClick: (Placeholder) -> Unit
) {
    // The button state is collected here. While it is null, no clickable modifier is attached and
    // the code accepts no presses.
    val buttonState = blikModel.copyCodeButton.collectAsState()

    SegmentedText(
        // A long press on the code runs the first button's action; a plain click does nothing.
        modifier = buttonState.value?.let { button ->
            Modifier.combinedClickable(
                onLongClickLabel = button.label,
                onLongClick = { onClick(button.action) },
                onClick = {}
            )
        } ?: Modifier,
        text = blikModel.code.collectAsState().value,
        style = AppTheme.typography.headline
    )

}

@Composable
private fun BlikButtons(
    firstState: StateHolder<TextAction?>,
    secondState: StateHolder<TextAction?>,
    onClick: (Placeholder) -> Unit
) {
    val refresh = firstState.collectAsState()
    val copyCode = secondState.collectAsState()
    // When both holders are null, the function returns before the spacer, so no empty row or gap
    // is laid out.
    if (refresh.value == null && copyCode.value == null) return

    Spacer(modifier = Modifier.height(getPadding().vertical.xLarge))
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first holder is drawn as a primary-coloured link. Each link sends its own action to
        // onClick.
        refresh.value?.let { value ->
            ButtonLink(
                text = value.text,
                color = ColorSets.primary,
                onClickListener = { onClick(value.action) }
            )
        }
        // The small horizontal gap appears only when both buttons are shown. A single button sits
        // alone with no extra space.
        if (refresh.value != null && copyCode.value != null) {
            Spacer(modifier = Modifier.width(getPadding().horizontal.small))
        }
        copyCode.value?.let { value ->
            ButtonLink(
                text = value.text,
                color = ColorSets.secondary,
                onClickListener = { onClick(value.action) }
            )
        }
    }
}

@Composable
private fun BlikCodeTimer(
    value: StateHolder<RichText?>
) {
    val timerText = value.collectAsState().value
    // A null timer text hides both the text and the spacer above it.
    if (timerText == null) return

    Spacer(modifier = Modifier.height(getPadding().vertical.large))
    SegmentedText(
        text = timerText,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body
    )
}

@Composable
private fun BlikIcon(
    icon: ImageSource?
) {
    // With no badge image, nothing is emitted, including the small spacer above it.
    if (icon == null) return

    Spacer(modifier = Modifier.height(getPadding().vertical.small))
    // The loadingIcon lambda draws the spinner in the badge's place while the image source is
    // still loading.
    ImageFromSource(
        imageSource = icon,
        loadingIcon = {
            HidableSwirlLoader()
        }
    )
}

/** The badge's loading indicator while its image is fetched: the dotted swirl [Spinner]. */
@Composable
private fun HidableSwirlLoader() = Spinner()
