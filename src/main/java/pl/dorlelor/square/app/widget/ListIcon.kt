package pl.dorlelor.square.app.widget

/** The bordered item's icon styles under the name the parking settings mappers build them by. */
object ListIcon {
    fun BrandIcon(text: RichText): IconStyle = IconStyle.BrandIcon(text)
}
