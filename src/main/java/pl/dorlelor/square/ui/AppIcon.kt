package pl.dorlelor.square.ui

/** An icon of [AppIcons] or [pl.dorlelor.square.ui.view.icon.AppIcons] as a type: a [ResourceIcon]. */
typealias AppIcon = ResourceIcon
