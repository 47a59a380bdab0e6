/*
 * Holds the title, message and action button shown for a general error.
 */
package pl.dorlelor.square.app.widget

data class GeneralErrorModel(
    val title: RichText,
    val message: RichText,
    val actionButton: TextAction
)
