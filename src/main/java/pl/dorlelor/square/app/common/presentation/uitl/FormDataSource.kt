package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder

interface FormDataSource {
    val formSettings: StateHolder<*>

    val formConfig: GuardedTask

    /**
     * List<*>, so this interface enforces no element type.
     */
    val options: List<*>
}
