/*
 * Effect cleanup that clears the shared open flag when Drawer leaves composition.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class DrawerFlagReset(private val flag: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        flag.value = false
    }
}
