/*
 * Draws an exchange-rate line chart that the user can drag across to inspect values.
 * ExchangeRateChart remembers one ChartTooltipState and places a label and the chart section
 * inside TooltipBox, which draws the tooltip over them. Drags in ChartSection clamp the pointer's
 * x into the padded plot area, store that pixel position and the closest item's labels in the
 * shared state, and turn the position into a 0–1 fraction of the plot width. The marker and
 * tooltip read the pixel position, while the plot reads the fraction to draw an interpolated
 * highlight point.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.RateListView.RateItem.RateBarItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.plot.LinearPlot

@Composable
private fun ChartSection(
    plotData: List<RateBarItem>,
    tooltipState: ChartTooltipState
) {
    BoxWithConstraints {
        val horizontalPaddingPx = toPx(ExchangeValues.horizontalPadding)
        val maxWidthPx = constraints.maxWidth.toFloat()
        // The plot spans the width between the two paddings. With maxWidth 1000 px and padding 50
        // px it is 900 px, so a drag at x = 500 gives the fraction (500 - 50) / 900 = 0.5.
        val plotWidthPx = maxWidthPx - 2 * toPx(ExchangeValues.horizontalPadding)
        // Belongs to this section only. It is set while dragging and reset to null on end or
        // cancel, so the plot drops its highlight point.
        val selectedFraction = remember { mutableStateOf<Float?>(null) }
        // Reads the same pixel position the drag handlers write, offset from the left edge of this
        // section.
        ExchangeRateLineMarker(tooltipState)
        Box(
            modifier = Modifier
                .height(ExchangeValues.sectionHeight)
                .pointerInput(plotData, maxWidthPx, horizontalPaddingPx) {
                    // onDrag adds each dragAmount.x to the stored position instead of reading the
                    // pointer's own x, and clamps after every step so the position stays inside
                    // the padded area.
                    detectDragGestures(
                        onDragStart = { offset ->
                            tooltipState.isActive.value = true
                            val position = clampValue(offset.x, maxWidthPx, horizontalPaddingPx)
                            tooltipState.position.value = position
                            val fraction = (position - horizontalPaddingPx) / plotWidthPx
                            tooltipState.tooltipData.value = tooltipDataFor(plotData, fraction)
                            // Fraction of the plot area, excluding the horizontal padding
                            selectedFraction.value = fraction
                        },
                        onDragEnd = {
                            tooltipState.isActive.value = false
                            selectedFraction.value = null
                        },
                        onDragCancel = {
                            tooltipState.isActive.value = false
                            selectedFraction.value = null
                        },
                        onDrag = { change, dragAmount ->
                            val position = clampValue(
                                tooltipState.position.value + dragAmount.x,
                                maxWidthPx,
                                horizontalPaddingPx
                            )
                            tooltipState.position.value = position
                            val fraction = (position - horizontalPaddingPx) / plotWidthPx
                            tooltipState.tooltipData.value = tooltipDataFor(plotData, fraction)
                            selectedFraction.value = fraction
                            change.consumeAllChanges()
                        }
                    )
                }
        ) {
            // This dp padding is the same value used as horizontalPaddingPx, so fractions 0 and 1
            // line up with the plot's left and right edges.
            ExchangeRateChartImpl(
                Modifier
                    .padding(horizontal = ExchangeValues.horizontalPadding)
                    .align(Alignment.Center),
                plotData,
                selectedFraction
            )
        }
    }
}

@Composable
fun ExchangeRateChart(
    modelWrapper: ExchangeRateTabModelWrapper,
    plotData: List<RateBarItem>
) {
    val model = modelWrapper.model
    // The state survives recomposition. ChartSection writes it and the tooltip drawn by TooltipBox
    // reads it.
    val tooltipState = remember { ChartTooltipState() }
    TooltipBox(tooltipState) {
        Column {
            LabelSection(model.plotDescription)
            ChartSection(plotData, tooltipState)
        }
    }
}

@Composable
private fun ExchangeRateChartImpl(
    modifier: Modifier,
    plotData: List<RateBarItem>,
    selectedFraction: MutableState<Float?>
) {
    BoxWithConstraints(
        modifier
            .height(ExchangeValues.chartHeight)
            .fillMaxWidth()
    ) {
        val strokeWidthPx = toPx(ExchangeValues.strokeWidth)
        val widthPx = toPx(maxWidth)
        val heightPx = toPx(maxHeight)
        // Items are scaled as fractions of the padded plot area. For example, x 0.25 and y 0.5 on
        // a 400 × 200 px plot give the offset (100, 100).
        val offsets = toOffsets(plotData, widthPx, heightPx)
        val value = selectedFraction.value
        // The highlight is null when nothing is selected, and also when pointOffset finds no
        // segment that contains the fraction.
        LinearPlot(
            offsets,
            if (value != null) pointOffset(plotData, value, widthPx, heightPx) else null,
            ExchangeValues.lineColor,
            strokeWidthPx
        )
    }
}

@Composable
private fun ExchangeRateLineMarker(tooltipState: ChartTooltipState) {
    if (!tooltipState.isActive.value) {
        return
    }
    // The position is stored in pixels, so it is converted to dp for the offset modifier.
    val offsetX = with(LocalDensity.current) { tooltipState.position.value.toDp() }
    Box(
        Modifier
            .offset(x = offsetX)
            .height(ExchangeValues.sectionHeight)
            .width(1.dp)
            .background(AppTheme2.colors.chart.marker)
    )
}

@Composable
private fun ExchangeRateTooltip(
    tooltipState: ChartTooltipState,
    chartWidth: Int
) {
    if (!tooltipState.isActive.value) {
        return
    }
    val density = LocalDensity.current
    // Starts at the configured minimum width and is replaced by the card's measured width after
    // layout, so a wider card is shifted far enough left on later placements.
    val tooltipWidth = remember {
        mutableStateOf(with(density) { ExchangeValues.tooltipWidth.roundToPx() })
    }
    val position = tooltipState.position.value
    val spacingPx = with(density) { ExchangeValues.tooltipSpacing.toPx() }
    // Show the tooltip on the side of the marker with more room
    val offsetX = with(density) {
        (if (chartWidth / 2 < position) {
            // With chartWidth 1000, position 700, width 200 and spacing 16, the card's left edge
            // is at 484, ending 16 px left of the marker. A position of 300 instead puts it at
            // 316, to the marker's right.
            position - tooltipWidth.value - spacingPx
        } else {
            position + spacingPx
        }).toDp()
    }
    ComponentCard(
        modifier = Modifier
            .offset(x = offsetX)
            .defaultMinSize(minWidth = ExchangeValues.tooltipWidth)
            .onGloballyPositioned { tooltipWidth.value = it.size.width },
        border = BorderStroke(1.dp, AppTheme2.colors.chart.tooltipBorder),
        elevation = 0.dp
    ) {
        Column(
            Modifier
                .background(AppTheme2.colors.chart.tooltipBackground)
                .padding(appDimensions().spacing.regular)
        ) {
            Text(
                tooltipState.tooltipData.value.dateLabel,
                style = AppTheme2.typography.tooltipTitle.normal
            )
            Text(
                tooltipState.tooltipData.value.valueLabel,
                style = AppTheme2.typography.tooltipValue.normal
            )
        }
    }
}

@Composable
private fun LabelSection(label: RichText) {
    SegmentedText(
        label,
        Modifier.padding(vertical = appDimensions().spacing.regular),
        style = AppTheme2.typography.chartLabel
    )
}

@Composable
private fun TooltipBox(
    tooltipState: ChartTooltipState,
    content: @Composable () -> Unit
) {
    BoxWithConstraints {
        Box(Modifier.fillMaxWidth()) {
            content()
            // Composed after the content so it lies on top. maxWidth comes from constraints in
            // pixels, the same unit as the stored position.
            ExchangeRateTooltip(tooltipState, this@BoxWithConstraints.constraints.maxWidth)
        }
    }
}

private fun pointOffset(
    plotData: List<RateBarItem>,
    fraction: Float,
    width: Float,
    height: Float
): Offset? {
    // Gives null for lists with fewer than two items, since zipWithNext is then empty, and for
    // fractions outside every segment's x range.
    val segment = plotData.findSegment(fraction) ?: return null
    val (start, end) = segment
    // Linear interpolation between the two neighbouring points
    val progress = (fraction - start.x) / (end.x - start.x)
    // With start (0.2, 0.4), end (0.6, 0.8) and fraction 0.4, progress is 0.5 and y is 0.6. On a
    // 100 × 100 plot the result is (40, 40), because y is flipped as in toOffsets.
    return Offset(fraction * width, height - (start.y + (end.y - start.y) * progress) * height)
}

private fun tooltipDataFor(plotData: List<RateBarItem>, fraction: Float): TooltipData {
    val point = plotData.findClosestPoint(fraction)
    // An empty list yields empty date and value labels, so the tooltip still has data to show.
    return TooltipData(point?.date ?: "", point?.rate ?: "")
}

fun List<RateBarItem>.findClosestPoint(fraction: Float): RateBarItem? =
    minByOrNull { abs(fraction - it.x) }

private fun clampValue(value: Float, maxWidth: Float, padding: Float): Float =
    value.coerceAtLeast(padding).coerceAtMost(maxWidth - padding)

fun toOffsets(chartValues: List<RateBarItem>, width: Float, height: Float): List<Offset> =
    chartValues.map { Offset(it.x * width, height - it.y * height) }

fun List<RateBarItem>.findSegment(fraction: Float): Pair<RateBarItem, RateBarItem>? =
    zipWithNext().firstOrNull { (start, end) -> start.x <= fraction && end.x >= fraction }

/** [toPx] of a size in dp. */
@Composable
private fun toPx(value: Dp): Float = toPx(value.value)

// The chart's sizes under the names this chart reads, joined to the package's chart values: the drag section is the
// chart's height, the plot keeps the label width clear on each side, the line is drawn in the chart stroke, and the
// tooltip is at least a bar wide and sits the top padding away from the marker.
private val ExchangeValues.sectionHeight get() = chartHeight
/**
 * Used both as dp padding around the plot and, in pixels, as the clamp bounds and fraction origin
 * in ChartSection.
 */
private val ExchangeValues.horizontalPadding get() = chartLabelWidth
private val ExchangeValues.strokeWidth get() = chartStrokeWidth
private val ExchangeValues.lineColor @Composable get() = chartStrokeColor
private val ExchangeValues.tooltipWidth get() = chartBarWidth
private val ExchangeValues.tooltipSpacing get() = chartTopPadding
