package pl.dorlelor.square.app.widget

/**
 * The two variants carry the same data and differ only by type. The action is null unless one is
 * given.
 */
sealed class HeaderBase(
    val title: RichText,
    val action: ClickableMessageModel?
) {
    class Primary(title: RichText, action: ClickableMessageModel? = null) : HeaderBase(title, action) {
        companion object {
            /** The header under the names the PEP survey form passes: the question as text, its explanation as contextText. */
            operator fun invoke(text: RichText, contextText: ClickableMessageModel?) = Primary(text, contextText)
        }
    }
    class Secondary(title: RichText, action: ClickableMessageModel? = null) : HeaderBase(title, action) {
        companion object {
            /** The header under the name the authorization method form gives its tooltip (description). */
            operator fun invoke(title: RichText, description: ClickableMessageModel?) = Secondary(title, description)
        }
    }
}
