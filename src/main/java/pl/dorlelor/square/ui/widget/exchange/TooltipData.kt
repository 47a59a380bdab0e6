package pl.dorlelor.square.ui.widget.exchange

/**
 * Visible only in this file; either label may be omitted.
 */
private data class TooltipData(
    val dateLabel: String = "",
    val valueLabel: String = ""
)
