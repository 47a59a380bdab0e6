/*
 * Holds whether a scan is in progress as a state flow that starts false.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.util.FormatSpec

class ProcessingStateHolder {
    private val flag: MutableStateFlow<Boolean> = FormatSpec.createStateFlow(false)

    fun isProcessing(): Boolean = flag.value

    fun updateState(event: EventBusEvent.ScanEvent) {
        // Only ScanStarted sets true; every other scan event resets the flag to false.
        flag.value = event == EventBusEvent.ScanEvent.ScanStarted
    }
}
