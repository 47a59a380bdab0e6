package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorHandler

interface ListWithErrors : StateProvider, ErrorHandler {
    fun setFlag(state: StateHolder<*>)

    override val spacing: ListItemSpacing
        get() = ListWithErrorsDefaults.getState(this)

    // Default implementation of spacing
    object ListWithErrorsDefaults {
        /**
         * The default spacing is the divided-small preset, as for the accordion, placeholder and
         * error lists.
         */
        @JvmStatic
        fun getState(list: ListWithErrors): ListItemSpacing = ListItemSpacing.presetDividedSmall()
    }
}
