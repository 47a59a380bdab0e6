package pl.dorlelor.square.ui.nav

/**
 * The render context under the name the ticket scanner screen takes it by (its singleton hands the
 * screen's [RenderContext] in as this parameter).
 */
typealias NavContext = RenderContext
