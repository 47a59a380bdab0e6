package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.widget.RichText

/** A form field's error slot, under the names the scheduled transactions presenter builds it by. */
object FormField {
    /** One field: each error text goes to [field] (a picker's error writer). */
    @Suppress("FunctionName")
    fun Single(field: (RichText?) -> Unit) = ErrorFocusHandler.ErrorRegistry(field)
}
