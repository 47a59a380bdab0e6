package pl.dorlelor.square.ui.util

/**
 * Replaces the held value outright, null included. Nothing checks the new value.
 */
class ValueHolder<T>(var value: T) {
    companion object {
        /**
         * Nothing in this class reads it.
         */
        const val capacity = 8
    }
}
