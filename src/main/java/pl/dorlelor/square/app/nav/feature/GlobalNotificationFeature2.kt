/*
 * Keeps one shared HeaderBarFeatureRenderer, replaced by each setRenderer call. Rendering in a
 * RenderContext asks it to hide the bar and throws IllegalArgumentException if none is set.
 */
package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.RenderContext

object GlobalNotificationFeature2 : Dismissible {

    private var renderer: HeaderBarFeatureRenderer? = null

    fun setRenderer(renderer: HeaderBarFeatureRenderer) {
        this.renderer = renderer
    }

    // Requires setRenderer to have been called first
    fun RenderContext.render() {
        requireNotNull(renderer).hideBar(this)
    }
}
