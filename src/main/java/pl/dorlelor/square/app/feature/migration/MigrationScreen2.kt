package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Unlike the other screens it exposes no header, only strings and a presenter.
 */
interface MigrationScreen2 : LifecycleOwner {
    fun createPresenter(placeholder: Placeholder): MigrationStep

    val strings: GuardedTask

    /** The screen's model loader under the name the screen reads. */
    val state: GuardedTask get() = strings
}
