package pl.dorlelor.square.app.widget

/** The icon of a bordered item, by its glyph name (the notification lists' enable-notifications item). */
object WidgetIcon {
    /** The named glyph as the bordered text, with no status icon before it. */
    fun Model(iconName: String): IconStyle = IconStyle.NoIcon(RichText(RichText.Segment.Badge.regular(iconName)))
}
