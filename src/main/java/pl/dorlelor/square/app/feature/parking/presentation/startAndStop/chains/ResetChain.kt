/*
 * Clears the selected parking time each time the bridge's reset event emits. The collection runs
 * in the coroutine scope that the notifier's attach call provides.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.chains

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopBridge

class ResetChain(private val bridge: StartAndStopBridge, private val scopeProvider: ChangeNotifier) {

    init {
        attachScope()
    }

    private fun attachScope() {
        scopeProvider.attach {
            // The emitted value is ignored, and each emission only calls selectParkingTime(null).
            bridge.events().resetEvent().observe()
                .onEach { bridge.selectParkingTime(null) }
                .launchIn(this)
        }
    }
}
