package pl.dorlelor.square.app.widget

/**
 * Subclasses are data classes, so two styles are equal only when both type and text match.
 */
sealed class IconStyle(open val text: RichText) {

    data class OrangeIcon(override val text: RichText) : IconStyle(text)
    {
        /** The style under the argument name the VeloKomfort alert boxes pass their text by. */
        companion object {
            operator fun invoke(tint: RichText): OrangeIcon = OrangeIcon(text = tint)
        }
    }
    data class RedIcon(override val text: RichText) : IconStyle(text)
    {
        /** The style under the argument name the VeloKomfort alert boxes pass their text by. */
        companion object {
            operator fun invoke(tint: RichText): RedIcon = RedIcon(text = tint)
        }
    }
    data class BrandIcon(override val text: RichText) : IconStyle(text)
    {
        /** The style under the argument name the VeloKomfort alert boxes pass their text by. */
        companion object {
            operator fun invoke(tint: RichText): BrandIcon = BrandIcon(text = tint)
        }
    }
    data class AddIcon(override val text: RichText) : IconStyle(text)
    data class NoIcon(override val text: RichText) : IconStyle(text)

    companion object {
        /** A bordered label: the text alone, with no icon before it. */
        fun Label(text: RichText): IconStyle = NoIcon(text)
    }

}
