package pl.dorlelor.square.ui.widget.exchange

/**
 * The chart tooltip's labels; either label may be omitted.
 */
data class ChartTooltipData(
    val dateLabel: String = "",
    val valueLabel: String = ""
)

/** The name the chart code uses. */
typealias TooltipData = ChartTooltipData
