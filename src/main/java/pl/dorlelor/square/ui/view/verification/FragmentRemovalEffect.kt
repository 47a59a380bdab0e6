/*
 * Cleanup result for the scanner's DisposableEffect: on dispose it stops the camera, removes the
 * camera fragment from its container, and then unregisters the lifecycle observer that was
 * starting and stopping the camera.
 */
package pl.dorlelor.square.ui.view.verification

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class FragmentRemovalEffect(
    private val verificationState: VerificationCamera,
    private val fragmentManager: FragmentManager,
    private val containerView: MutableState<FragmentContainerView?>,
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        verificationState.stop()
        fragmentManager.findFragmentById(containerView.value?.id ?: 0)
            ?.let { fragment ->
                if (!fragmentManager.isStateSaved) {
                    // A plain commit after state is saved throws IllegalStateException, so in that
                    // case the fragment is left in place.
                    fragmentManager.commit {
                        remove(fragment)
                    }
                }
            }
        owner.lifecycle.removeObserver(observer)
    }
}
