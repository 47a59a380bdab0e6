/*
 * Kinds of labelled tag, each holding only a rich text: title, distance, error, and a button tag
 * that is either enabled or disabled.
 */
package pl.dorlelor.square.app.widget

sealed class Tag {
    abstract val text: RichText

    data class TitleTag(
        override val text: RichText,
    ) : Tag()

    data class DistanceTag(
        override val text: RichText,
    ) : Tag()

    data class ErrorTag(
        override val text: RichText,
    ) : Tag()

    sealed class ButtonTag : Tag() {
        data class Enabled(
            override val text: RichText,
        ) : ButtonTag()

        data class Disabled(
            override val text: RichText,
        ) : ButtonTag()
    }
}
