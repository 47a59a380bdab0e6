package pl.dorlelor.square.ui

/**
 * The indicator icons of an expandable section: chevron up while open, chevron down while closed.
 */
object AppIconSet {
    val expandedIndicator = pl.dorlelor.square.ui.view.icon.AppIcons.chevronUp
    val collapsedIndicator = pl.dorlelor.square.ui.view.icon.AppIcons.chevronDown
}
