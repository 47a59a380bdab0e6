package pl.dorlelor.square.app.common.formatter

import pl.dorlelor.square.app.common.util.text.TextStyles

/**
 * The text styles of a transfer title input: free text of at most 140 characters without the
 * symbols FreeTextFormatter drops.
 */
fun titleFormatter(): TextStyles = LengthTextFormatter.INSTANCE
