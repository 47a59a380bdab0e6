/*
 * Initial-value supplier for rememberSaveable: wraps a fresh View.generateViewId result in Compose
 * state so the id is saved and restored.
 */
package pl.dorlelor.square.ui.view.verification

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ViewIdFactory : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(View.generateViewId())
}
