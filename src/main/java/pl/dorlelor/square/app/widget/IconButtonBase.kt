package pl.dorlelor.square.app.widget

/**
 * Icon is currently the only variant.
 */
sealed class IconButtonBase(val iconButton: ContentDescriptorModel) {
    class Icon(iconButton: ContentDescriptorModel) : IconButtonBase(iconButton)
}
