package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams

class SuspendRunner(private val mode: ModeParams, private val appComponent: AppComponent) {

    /**
     * Mode and component are fixed at construction. This must be called from a coroutine.
     */
    suspend fun runSuspend() = resolveMode(mode, appComponent)
}
