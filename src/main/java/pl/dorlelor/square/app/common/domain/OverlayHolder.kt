package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The overlay a screen shows above its content (the dashboard's marketing banner): the last one
 * shown, null before any.
 */
class OverlayHolder {
    private val overlay = MutableStateFlow<Any?>(null)

    fun show(overlay: Any) {
        this.overlay.value = overlay
    }

    fun state(): StateFlow<Any?> = overlay
}
