package pl.dorlelor.square.app.widget

class InitialsBadgeModel(
    val initials: RichText,
    val type: InitialsBadgeStyle,
) {
    enum class InitialsBadgeStyle {
        Normal, Warning, Highlighted
    }

    /**
     * Factories exist only for Highlighted and Normal. Warning badges need the constructor.
     */
    companion object {

        fun createHighlighted(initials: RichText) = InitialsBadgeModel(initials, InitialsBadgeStyle.Highlighted)
        fun createNormal(initials: RichText) = InitialsBadgeModel(initials, InitialsBadgeStyle.Normal)
        /** A normal badge, under the name the card blocking info calls (its badge is a glyph). */
        fun create(initials: RichText) = createNormal(initials)
        /** A normal badge, under the name the currency picker calls (its badge is the currency's label). */
        fun fromText(text: RichText) = createNormal(text)
    }
}
