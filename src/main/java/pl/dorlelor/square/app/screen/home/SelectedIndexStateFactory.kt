/*
 * Each call creates a new mutable Int state that starts at -1.
 */
package pl.dorlelor.square.app.screen.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedIndexStateFactory : Function0<MutableState<Int>> {

    override fun invoke(): MutableState<Int> = mutableStateOf(-1)
}
