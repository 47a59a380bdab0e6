package pl.dorlelor.square.app.common.util.validation.base

import pl.dorlelor.square.app.widget.RichText

sealed class ValidationResult<out T> {
    class Valid<out T>(override val value: T) : ValidationResult<T>()
    class Invalid<out T>(message: RichText? = null) : ValidationResult<T>() {

        var message: RichText? = message
            private set

        /** [message] under the name the document search reads it by, without consuming it. */
        val errorText: RichText? get() = message

        // The error is handed out once; later calls receive null
        override fun consume(handle: (RichText?) -> Unit): ValidationResult<T> {
            val consumed = message
            message = null
            handle(consumed)

            return this
        }
    }

    /**
     * A Valid result has no error and reports null.
     */
    open fun consume(handle: (RichText?) -> Unit): ValidationResult<T> {
        handle(null)
        return this
    }

    /**
     * Throws IllegalStateException on Invalid, so check isValid first.
     */
    val data: T
        get() = when (this) {
            is Valid -> this.value
            is Invalid -> kotlin.error("Cannot call data if invalid")
        }

    /**
     * Reads the message without consuming it.
     */
    val error: RichText?
        get() = when (this) {
            is Valid -> null
            is Invalid -> this.message
        }

    val isValid: Boolean
        get() = this is Valid

    /** The validated value of a Valid result; null on Invalid (read after the form was checked). */
    open val value: T?
        get() = null

    /** [data] under the name the forms read it by; throws the same way on Invalid. */
    fun requireValue(): T = data

    override fun toString(): String =
        if (isValid) "Validation ${this.data}"
        else "Validation error ${this.error}"

}
