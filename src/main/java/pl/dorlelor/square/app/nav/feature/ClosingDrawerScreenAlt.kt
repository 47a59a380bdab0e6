/*
 * Same null-checking wrapper as the compact one; Drawer passes this instance to the expanded
 * content variant.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.RenderContext

internal class ClosingDrawerScreenAlt(private val screen: () -> RenderContext?) : () -> RenderContext {
    override fun invoke(): RenderContext {
        return screen.invoke()
            ?: throw IllegalArgumentException("When closing drawers, screen is required")
    }
}
