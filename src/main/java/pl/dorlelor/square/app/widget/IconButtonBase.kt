package pl.dorlelor.square.app.widget

/**
 * Icon is currently the only variant.
 * A Placeholder, so a picker's top-bar button holder (typed Placeholder) can carry it.
 */
sealed class IconButtonBase(val iconButton: ContentDescriptorModel) : Placeholder {
    class Icon(iconButton: ContentDescriptorModel) : IconButtonBase(iconButton)

    companion object {
        /** An [Icon] button, under the name the parking picker builds its described close button by. */
        fun Accessible(iconButton: ContentDescriptorModel): IconButtonBase = Icon(iconButton)
    }
}
