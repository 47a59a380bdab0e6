package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.widget.RichText

/** A form field's error registry under the name the balance form builds its period picker's registry by. */
object FormItem {
    fun ErrorRegistry(updateError: (RichText?) -> Unit) = ErrorFocusHandler.ErrorRegistry(updateError)
}
