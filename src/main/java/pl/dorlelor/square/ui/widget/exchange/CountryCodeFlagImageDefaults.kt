package pl.dorlelor.square.ui.widget.exchange

import pl.dorlelor.square.ui.Sizes

/** The size of the rate rows' flag image and of the shimmer that stands in for it: the icon size. */
object CountryCodeFlagImageDefaults {
    fun iconSize() = Sizes.iconSize
}
