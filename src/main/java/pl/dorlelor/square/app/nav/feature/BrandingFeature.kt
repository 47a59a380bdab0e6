/*
 * Holds the current branding mode as Compose state, so composables reading brandingState recompose
 * when setBranding replaces it.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.mutableStateOf
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.ui.nav.Dismissible

class BrandingFeature(
    branding: SegmentMode
) : Dismissible {
    val brandingState = mutableStateOf(branding)

    fun setBranding(branding: SegmentMode) {
        brandingState.value = branding
    }

}
