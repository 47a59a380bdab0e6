package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.widget.RichText

interface ErrorFocusHandler {
    fun register(text: RichText?) {
        registerWithCaller(text, this)
    }

    fun registerWithCaller(text: RichText?, caller: Any)

    /**
     * Each caller keeps one slot, and [updateError] always receives the first non-null slot's
     * text, or null when no slot holds text.
     */
    class ErrorRegistry(private val updateError: (RichText?) -> Unit) {

        private val elements = LinkedHashMap<Any, RichText?>()

        fun clearAll() {
            synchronized(elements) { elements.clear() }
            updateError(null)
        }

        fun putElement(text: RichText?, caller: Any) {
            val firstOrNull = synchronized(elements) {
                elements[caller] = text
                elements.values.filterNotNull().firstOrNull()
            }
            // Called outside the lock so the callback cannot block other writers.
            updateError(firstOrNull)
        }

    }

    companion object {
        /** A registry that writes its first error to [target] (a picker's focus target), as the forms build one. */
        fun Entry(target: (RichText?) -> Unit): ErrorRegistry = ErrorRegistry(target)

        /** [Entry] under the name the history filters use. */
        fun Picker(target: (RichText?) -> Unit): ErrorRegistry = ErrorRegistry(target)
    }

}

/** [ErrorFocusHandler.ErrorRegistry] under the name the tax settlement form imports it by. */
typealias ErrorRegistry = ErrorFocusHandler.ErrorRegistry
