/*
 * Gives callers the popup controller held by a renderer that registers itself on construction;
 * reading popupWidget earlier throws.
 */
package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.widget.popup.PopupController

class PopupFeature() : Dismissible {
    private var renderer: PopupFeatureRenderer? = null

    val popupWidget: PopupController
        get() = renderer!!.getPopupWidget()

    fun setRenderer(renderer: PopupFeatureRenderer) {
        this.renderer = renderer
    }
}
