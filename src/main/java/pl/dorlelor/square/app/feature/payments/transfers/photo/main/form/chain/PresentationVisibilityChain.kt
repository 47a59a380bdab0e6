/*
 * Tracks whether the scan presentation is visible and resets the form-navigation flag along with
 * it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.collectChannel

internal class PresentationVisibilityChain(
    scopeProvider: ChangeNotifier,
    private val isPresentationVisible: MutableStateFlow<Boolean>,
    private val isGoingToFormInProgress: MutableStateFlow<Boolean>,
) {
    init {
        scopeProvider.addOnChangeListener { attach(it) }
    }

    private fun attach(scope: CoroutineScope) {
        // Each new scope marks the screen visible and clears any pending move to the form, undoing
        // the state left by the previous scope.
        isPresentationVisible.value = true
        isGoingToFormInProgress.value = false

        scope.collectChannel<Unit> {
            isPresentationVisible.value = false
            isGoingToFormInProgress.value = false
        }
    }
}
