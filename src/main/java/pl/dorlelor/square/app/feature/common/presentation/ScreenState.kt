/*
 * Three stateless screen states, idle, loading and failed, each a singleton object.
 */
package pl.dorlelor.square.app.feature.common.presentation

sealed class ScreenState {

    object Idle : ScreenState()

    object Loading : ScreenState()

    object Failed : ScreenState()
}
