package pl.dorlelor.square.app.widget

/**
 * Every field has a default: empty title and message, DEFAULT severity, no retry.
 */
data class SnackbarModel(
    val title: RichText = RichText(),
    val message: RichText = RichText(),
    val type: Severity = Severity.DEFAULT,
    val retry: TextAction? = null
) {
    /**
     * The same model with the message as text, caption, body or messageId, the type as severity, the retry as
     * action, or as actionId's text with onAction.
     */
    constructor(
        title: RichText? = null,
        text: RichText? = null,
        severity: Severity? = null,
        action: TextAction? = null,
        caption: RichText? = null,
        body: RichText? = null,
        type: Severity? = null,
        messageId: RichText? = null,
        actionId: RichText? = null,
        onAction: Placeholder? = null,
    ) : this(
        title ?: RichText(), text ?: caption ?: body ?: messageId ?: RichText(), severity ?: type ?: Severity.DEFAULT,
        action ?: actionId?.let { TextAction(it, onAction ?: Placeholder.create()) },
    )

    /**
     * The primary constructor in the form the Java factories call: Kotlin's default-argument form, whose
     * mask marks the parameters left to their defaults (bit n = parameter n); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(title: RichText?, message: RichText?, type: Severity?, retry: TextAction?, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) RichText() else requireNotNull(title),
        if (mask and 2 != 0) RichText() else requireNotNull(message),
        if (mask and 4 != 0) Severity.DEFAULT else requireNotNull(type),
        if (mask and 8 != 0) null else retry,
    )
}
