package pl.dorlelor.square.app.widget

/**
 * The two variants carry the same data and differ only by type. The action is null unless one is
 * given.
 */
sealed class HeaderBase(
    val title: RichText,
    val action: ClickableMessageModel?
) {
    class Primary(title: RichText, action: ClickableMessageModel? = null) : HeaderBase(title, action)
    class Secondary(title: RichText, action: ClickableMessageModel? = null) : HeaderBase(title, action) {
        companion object {
            /** The header under the name the authorization method form gives its tooltip (description). */
            operator fun invoke(title: RichText, description: ClickableMessageModel?) = Secondary(title, description)
        }
    }
}
