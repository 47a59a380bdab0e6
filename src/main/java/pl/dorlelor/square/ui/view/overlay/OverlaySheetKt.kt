/*
 * Lays a translucent sheet with an optional icon, title, messages and button over arbitrary
 * content. OverlaySheetWrapper measures the content first. When a sheet model is given, it then
 * measures OverlaySheetContent and sizes OverlaySheetBackground from both heights. All three are
 * stacked from the top, with the sheet drawn over the content. The background and the text are
 * separate children, so the background can be stretched to the height of the content underneath
 * while the text keeps its own measured size.
 */
package pl.dorlelor.square.ui.view.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButton

@Composable
fun OverlaySheetWrapper(
    overlaySheet: OverlaySheet?,
    withSidePadding: Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Sheet padding converted to pixels. When withSidePadding is set, it is used as the gap above
    // and below the sheet and is subtracted from the space the sheet may fill.
    val padding = appTheme().dimens().sheetPadding().toPx()

    // The measure policy is remembered against every value its lambda captures. A change to any of
    // them builds a new policy instead of measuring with stale values.
    SubcomposeLayout(
        modifier = Modifier.fillMaxWidth(),
        measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(
            content,
            withSidePadding,
            padding,
            overlaySheet,
            onClick,
        ) {
            { constraints ->
                val backgroundPlaceable = subcompose(0, content).map { measurable ->
                    measurable.measure(constraints)
                }
                // Height the sheet background should at least cover: the stacked content height,
                // minus padding at top and bottom when withSidePadding is set. For example, 400 px
                // of content with 16 px padding leaves 400 - 32 = 368 px.
                val backgroundHeight = backgroundPlaceable.totalHeight().run {
                    if (withSidePadding) {
                        this - (padding.toInt() * 2)
                    } else {
                        this
                    }
                }
                // The layout is as wide as the widest content child. The content must emit at
                // least one layout node, since maxOf has no result for an empty list.
                val width = backgroundPlaceable.maxOf { it.width }

                // The sheet text is composed only when a model is present. With null, neither the
                // text nor the background is composed, and only the content is laid out.
                val overlaySheetContentPlaceable = if (overlaySheet != null) {
                    subcompose(1) {
                        OverlaySheetContent(
                            overlaySheetModel = overlaySheet,
                            onClick = onClick,
                        )
                    }.map { it.measure(constraints) }
                } else {
                    null
                }

                // The sheet background is at least as tall as the space left by the background content.
                val overlaySheetPlaceable = if (overlaySheetContentPlaceable != null) {
                    // Continuing the example, 300 px of sheet text gives a 368 px background,
                    // while 500 px stays 500. The layout height then becomes max(400, 368 + 32) =
                    // 400, or max(400, 500 + 32) = 532.
                    val height = overlaySheetContentPlaceable.totalHeight()
                        .coerceAtLeast(backgroundHeight)

                    // Each subcompose call uses its own slot key, so the content, the sheet text
                    // and the sheet background keep separate compositions across measurements. All
                    // three are measured with the same incoming constraints.
                    subcompose(3) {
                        OverlaySheetBackground(
                            height = height.toDp(),
                            hasBorder = withSidePadding
                        )
                    }.map { it.measure(constraints) }
                } else {
                    null
                }

                // The layout is as tall as whichever stack is taller: the content or the sheet
                // background with its padding.
                val height = backgroundPlaceable.totalHeight().coerceAtLeast(
                    overlaySheetPlaceable?.let { sheet ->
                        sheet.totalHeight() + (if (withSidePadding) padding.toInt() * 2 else 0)
                    } ?: 0
                )

                // Children are placed in the order content, sheet background, sheet text. Each
                // later group draws above the earlier ones, so the text sits on the translucent
                // background, which covers the content.
                layout(width, height) {
                    // Within each group, placeables are stacked vertically by adding each one's
                    // height to the running offset.
                    var backgroundY = 0
                    backgroundPlaceable.map { placeable ->
                        placeable.placeRelative(0, backgroundY)
                        backgroundY += placeable.height
                    }

                    // The background and the sheet text start at the same top offset, so the text
                    // begins at the background's top edge.
                    var overlaySheetY = if (withSidePadding) {
                        padding.toInt()
                    } else {
                        0
                    }
                    overlaySheetPlaceable?.map { placeable ->
                        placeable.placeRelative(0, overlaySheetY)
                        overlaySheetY += placeable.height
                    }

                    var contentY = if (withSidePadding) {
                        padding.toInt()
                    } else {
                        0
                    }
                    overlaySheetContentPlaceable?.map { placeable ->
                        placeable.placeRelative(0, contentY)
                        contentY += placeable.height
                    }
                }
            }
        },
    )
}

@Composable
fun OverlaySheetBackground(
    height: Dp,
    hasBorder: Boolean,
) {
    // Padding comes before requiredHeight, background and border, so with hasBorder both the fill
    // and the outline are inset by the sheet padding on each side. requiredHeight forces the
    // height computed by the wrapper, even past the incoming constraints. The no-op clickable
    // takes taps on the sheet so they do not reach the content beneath it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                if (hasBorder) {
                    PaddingValues(
                        horizontal = appTheme().dimens().sheetPadding(),
                        vertical = 0.dp,
                    )
                } else {
                    PaddingValues(0.dp)
                }
            )
            .requiredHeight(height)
            .clickable(
                enabled = true,
                onClick = {}
            )
            .background(
                color = AppTheme2.colors.overlay.background.copy(alpha = 0.9f),
                shape = RoundedCornerShape(Corners.radius()),
            )
            .border(
                width = 1.dp,
                color = AppTheme2.colors.overlay.border,
                shape = RoundedCornerShape(Corners.radius()),
            ),
    )
}

@Composable
fun OverlaySheetContent(
    overlaySheetModel: OverlaySheet,
    onClick: (() -> Unit)? = null,
) {
    // The outer Box always insets horizontally by the sheet padding, matching the background's
    // inset when the wrapper sets withSidePadding. The Column adds a further medium inset for the
    // text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = appTheme().dimens().small(),
                horizontal = appTheme().dimens().sheetPadding(),
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = appTheme().dimens().medium()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(appTheme().dimens().small())
            )

            // The icon is drawn as a fixed 50 dp square, centred in a box of the same width.
            overlaySheetModel.icon?.let { image ->
                Box(
                    modifier = Modifier.width(50.dp),
                ) {
                    Image(
                        imageSource = image,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(50.dp),
                    )
                }
            }

            // A title adds a medium gap above itself. When both icon and title are null, the
            // messages follow straight after the top spacer.
            overlaySheetModel.title?.let { title ->
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(appTheme().dimens().medium())
                )
                SegmentedText(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.title,
                )
            }

            // The gap before a message depends only on its index. The first message gets a small
            // gap even when a title precedes it; every later message gets a medium gap.
            overlaySheetModel.messages.forEachIndexed { index, message ->

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            if (index == 0) {
                                appTheme().dimens().small()
                            } else {
                                appTheme().dimens().medium()
                            }
                        )
                )

                SegmentedText(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.body,
                )
            }

            overlaySheetModel.button?.let { textAction ->
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(appTheme().dimens().small())
                )

                // When no onClick is supplied, the button is still shown but does nothing when
                // pressed.
                PrimaryNormalButton(
                    text = textAction.text,
                    onClick = onClick ?: {},
                )
            }
            // Closing gap, so the last element does not touch the bottom padding of the outer Box.
            Spacer(
                modifier = Modifier
                    .height(appTheme().dimens().small())
            )
        }
    }
}

/**
 * Total height of placeables stacked vertically. An empty list gives 0, so a missing child group
 * contributes no height.
 */
fun List<Placeable>.totalHeight(): Int =
    sumOf { panel -> panel.height }

/**
 * [OverlaySheetWrapper] under the name the BLIK transaction screen uses.
 */
@Composable
fun OverlaySheet(
    overlaySheet: OverlaySheet?,
    withSidePadding: Boolean = false,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) = OverlaySheetWrapper(overlaySheet, withSidePadding, onClick, content)
