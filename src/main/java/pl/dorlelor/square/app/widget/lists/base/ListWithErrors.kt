package pl.dorlelor.square.app.widget.lists.base

import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorHandler

interface ListWithErrors : StateProvider, ErrorHandler {
    var error: StateHolder<Any?>
    var enabled: StateHolder<Boolean>

    // setFlag and handle are the setters of enabled and error.
    @Suppress("UNCHECKED_CAST")
    fun setFlag(state: StateHolder<*>) {
        enabled = state as StateHolder<Boolean>
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(domainError: StateHolder<*>) {
        error = domainError as StateHolder<Any?>
    }

    // The same setters under the names the forms call.
    fun bindEnabled(isEnabled: StateHolder<*>) = setFlag(isEnabled)

    fun bindError(error: StateHolder<*>) = handle(error)

    fun observeEnabled(isEnabled: StateHolder<*>) = setFlag(isEnabled)

    fun observeError(error: StateHolder<*>) = handle(error)

    // The same, from the observables the picker bridges share: the error and the enabled flag.
    fun assignDoneNotifier(error: Observable) = handle(error.snapshot)

    fun assignChangeNotifier(isEnabled: Observable) = setFlag(isEnabled.snapshot)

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
