/*
 * Shows a tooltip bubble over a scrollable column, placed just above or just below an anchor area
 * and dismissed by a tap anywhere else. TooltipScrollableColumn creates one TooltipState, provides
 * it through LocalTooltip, and lays out three slots: the content, the tooltip and a full-size
 * dismiss overlay. Tooltip reads the anchor bounds, visibility flags and model from that state and
 * turns them into a vertical offset with calculateTooltipPosition. TooltipView draws the bubble
 * and writes its own measured height back into the shared counter, which the position and the
 * above/below choice then depend on.
 */
package pl.dorlelor.square.ui.view.tooltip

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.localDarkTheme
import pl.dorlelor.square.ui.pxToDp
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.scroll.ScrollState as ScrollToTopMode
import pl.dorlelor.square.ui.view.scroll.ScrollToTopOrPlainColumn

/**
 * Reading this outside a TooltipScrollableColumn throws, because only that composable provides a
 * TooltipState.
 */
val LocalTooltip = compositionLocalOf<TooltipState> {
    error("LocalTooltip has not been initialised")
}

private val TooltipSpacing = 5.dp

@Composable
private fun TitleRow(text: RichText) {
    Row(
        modifier = Modifier
            .padding(dimensions.padding.small)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 2dp top padding lowers the icon slightly relative to the vertically centred title
        // text.
        appIconStyled(Modifier.padding(top = 2.dp), AppIcons.info)

        Spacer(modifier = Modifier.width(dimensions.spacing.medium))

        SegmentedText(
            text,
            style = AppTheme.typography.bodyBold,
        )
    }
}

@Composable
private fun Tooltip(
    value: MutableState<Float>,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    val tooltipState = LocalTooltip.current
    val model = tooltipState.tooltipModel

    val top = tooltipState.bounds.value?.top ?: 0f
    val bottom = tooltipState.bounds.value?.bottom ?: 0f
    val baseModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    val tooltipPosition = calculateTooltipPosition(
        value,
        tooltipState.counter,
        tooltipState.isVisible.value,
        top,
        bottom,
        scrollState.value
    )
    // The pixel offset is stored so the parent layout can tell whether the tooltip reaches past
    // the content and must grow its height.
    tooltipState.tooltipOffset = dpToPx(tooltipPosition)

    Crossfade(
        targetState = tooltipState.isActive.value,
        modifier = baseModifier
            .offset(y = tooltipPosition)
            .then(modifier),
        label = "tooltip animation"
    ) { tooltip ->
        if (!tooltip) {
            // When inactive nothing is emitted, so the Crossfade fades the bubble out instead of
            // removing it abruptly.
            return@Crossfade
        } else {
            if (model == null) return@Crossfade
            // Keyed on the model, so the above/below choice is made once per new tooltip and does
            // not flip while the user scrolls.
            LaunchedEffect(model) {
                // Places the tooltip above only when the gap between the column top and the anchor
                // top is larger than the tooltip height held in counter; otherwise it goes below.
                tooltipState.isVisible.value = top - value.value > tooltipState.counter.value
            }
            val bounds = tooltipState.bounds.value
            // The horizontal centre of the anchor, 0 when no bounds are set, is passed to the
            // shape as the x position for its arrow.
            val middle = ((bounds?.left ?: 0f) + (bounds?.right ?: 0f)) / 2
            TooltipView(model, tooltipState.counter, middle, tooltipState.isVisible.value)
        }
    }
}

@Composable
fun TooltipScrollableColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    scrollState: ScrollState = rememberScrollState(),
    scrollToTop: ScrollToTopMode = ScrollToTopMode.Enabled,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The column's top edge in root coordinates, subtracted later so that anchor bounds become
    // offsets inside the scrolled content.
    val columnTop = remember { mutableStateOf(0f) }
    val tooltipState = remember { TooltipState() }

    CompositionLocalProvider(LocalTooltip provides tooltipState) {
        ScrollToTopOrPlainColumn(
            modifier = modifier.onGloballyPositioned {
                columnTop.value = it.boundsInRoot().top
            },
            scrollState = scrollState,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            scrollToTopState = scrollToTop,
        ) {
            SubcomposeLayout { constraints ->
                val contentPlaceable = subcompose(0) {
                    Column(modifier = Modifier.padding(contentPadding)) {
                        content()
                    }
                }.first().measure(constraints)
                // This slot is subcomposed after the content and before the height check, so the
                // tooltipOffset written while composing Tooltip is current when it is read below.
                // Tooltip always emits a Crossfade, so first() has a node to measure.
                val tooltipPlaceable = subcompose(1) {
                    // Clicks on the tooltip itself are consumed without action
                    Tooltip(columnTop, scrollState, Modifier.clickable {})
                }.first().measure(constraints)
                // Emits nothing while the tooltip is inactive, hence firstOrNull; the minimum size
                // makes the overlay cover at least the whole content.
                val overlayPlaceable = subcompose(2) {
                    if (tooltipState.isActive.value) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // A tap anywhere on the overlay only clears isActive; the
                                    // tooltip itself is not removed from state.
                                    if (tooltipState.isActive.value) {
                                        tooltipState.isActive.value = false
                                    }
                                }
                        ) {}
                    }
                }.firstOrNull()?.measure(
                    constraints.copy(
                        minWidth = contentPlaceable.width,
                        minHeight = contentPlaceable.height
                    )
                )

                // A tooltip shown below the content that reaches past it extends the layout height
                val tooltipBottom = tooltipState.tooltipOffset + tooltipPlaceable.height
                // Only the below-anchor case can overflow the bottom. Example: offset 900px,
                // tooltip height 200px, content 1000px gives 1100 > 1000, so at density 2 the
                // height is 1100 + 60 = 1160px.
                val height = if (!tooltipState.isVisible.value && tooltipBottom > contentPlaceable.height) {
                    (tooltipBottom + 30.dp.toPx()).toInt()
                } else {
                    contentPlaceable.height
                }

                // Placement order sets drawing and hit order: the overlay lies over the content
                // and the tooltip over the overlay, so only taps outside the bubble reach the
                // dismiss handler.
                layout(contentPlaceable.width, height) {
                    contentPlaceable.placeRelative(0, 0)
                    overlayPlaceable?.placeRelative(0, 0)
                    tooltipPlaceable.placeRelative(0, 0)
                }
            }
        }
    }
}

@Composable
private fun TooltipView(
    model: ClickableMessageModel,
    counter: MutableState<Int>,
    xAxePosition: Float,
    isActive: Boolean
) {
    // Recording the height here keeps counter in step with the real bubble size, which the above
    // placement subtracts and the above/below choice compares against.
    Surface(
        modifier = Modifier
            .onGloballyPositioned { counter.value = it.size.height }
            .fillMaxWidth()
            .padding(horizontal = dimensions.padding.small),
        shape = TooltipShape(CornerRadius.regular, xAxePosition, isActive),
        color = AppTheme.colors.tooltip.background,
        border = BorderStroke(
            1.dp,
            color = if (localDarkTheme.current) {
                AppTheme.colors.tooltip.darkBorder
            } else {
                AppTheme.colors.tooltip.border
            }
        ),
        elevation = 0.dp,
        content = {
            Column(
                modifier = if (isActive) {
                    // Extra space goes on the bottom when the tooltip sits above the anchor and on
                    // the top when it sits below.
                    Modifier.padding(bottom = dimensions.spacing.medium)
                } else {
                    Modifier.padding(top = dimensions.spacing.medium)
                },
            ) {

                model.title?.let {
                    TitleRow(it)
                } ?: Spacer(modifier = Modifier.height(dimensions.spacing.small))

                SegmentedText(
                    model.message,
                    modifier = Modifier.padding(horizontal = dimensions.padding.small),
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(dimensions.spacing.small))
            }
        }
    )
}


@Composable
private fun calculateTooltipPosition(
    arrowOffset: MutableState<Float>,
    counter: MutableState<Int>,
    isVisible: Boolean,
    top: Float,
    bottom: Float,
    scrollState: Int
): Dp {

    // Scroll distance minus the column's root top, so an anchor given in root coordinates becomes
    // a y offset within the scrolled content.
    val scrollOffset = (scrollState - arrowOffset.value)

    // Above: anchor top minus tooltip height minus spacing. Below: anchor bottom plus spacing.
    // Example with top 500, bottom 560, column top 100, scroll 200, height 150 and 10px spacing:
    // above gives 500 + 100 − 150 − 10 = 440, below gives 560 + 100 + 10 = 670.
    val position = if (isVisible) top + scrollOffset - counter.value - dpToPx(TooltipSpacing)
    else {
        bottom + scrollOffset + dpToPx(TooltipSpacing)
    }
    return pxToDp(position)
}
