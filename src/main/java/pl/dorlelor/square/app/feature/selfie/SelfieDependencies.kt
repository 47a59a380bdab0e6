package pl.dorlelor.square.app.feature.selfie

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Dependencies the selfie feature takes from its host; because it extends LifecycleOwner, the host
 * must also supply that lifecycle.
 */
interface SelfieDependencies : LifecycleOwner {

    val navigation: GuardedTask

    val analytics: StateHolder<*>

    /**
     * This is a ReadOnlyStateHolder, whereas getAnalytics above returns a StateHolder.
     */
    val preferences: ReadOnlyStateHolder<*>

    fun createPresenter(placeholder: Placeholder): SelfieNavigation
}
