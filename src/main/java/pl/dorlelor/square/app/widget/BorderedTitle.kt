package pl.dorlelor.square.app.widget

/** A bordered title row's heading, under the names the parking details header builds it with. */
object BorderedTitle {

    /** The title [target] with the orange icon before it; it draws as [IconStyle.OrangeIcon]. */
    class OrangeIcon(val target: RichText) {
        val style: IconStyle get() = IconStyle.OrangeIcon(target)
    }
}
