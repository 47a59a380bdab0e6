package pl.dorlelor.square.app.widget

/**
 * Every field has a default: empty title and message, DEFAULT severity, no retry.
 */
data class SnackbarModel(
    val title: RichText = RichText(),
    val message: RichText = RichText(),
    val type: Severity = Severity.DEFAULT,
    val retry: TextAction? = null
)
