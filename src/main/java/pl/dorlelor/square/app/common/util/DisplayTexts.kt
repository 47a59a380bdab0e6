package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.app.widget.RichText

/** A formatted value (a date, a number) as the plain text a row shows, as the deposit termination rows import it. */
fun String.toDisplayText(): RichText = createPlainText(this)
