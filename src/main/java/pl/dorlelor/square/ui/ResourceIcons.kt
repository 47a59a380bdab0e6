package pl.dorlelor.square.ui

import pl.dorlelor.square.app.feature.common.presentation.Icon

/** Icons by the widget that draws them. */
object ResourceIcons {

    /**
     * A list option's leading icon: the plus of the card's "attach new wallet" option (the card section mapper gives
     * that option the image Icon.BasicIcon.PLUS), resolved as iconForType resolves it.
     */
    object ListOption {
        fun icon(): ResourceIcon = iconForType(Icon.BasicIcon.PLUS)
    }
}
