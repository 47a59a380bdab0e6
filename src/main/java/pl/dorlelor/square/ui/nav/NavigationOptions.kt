package pl.dorlelor.square.ui.nav

/** [NavOptions] built under the names the card activation screen's navigator form calls. */
object NavigationOptions {
    /** The options that require [features] ([NavOptions.of]). */
    fun getNavFeature(vararg features: Dismissible): NavOptions = NavOptions.of(*features)
}
