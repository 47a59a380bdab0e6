package pl.dorlelor.square.app.widget

/**
 * What a tooltip shows: the clickable message behind its icon.
 */
typealias TooltipModel = ClickableMessageModel
