/*
 * Models a load as Loading, Content or Error. Content and Error compare equal by the value they
 * carry, while each Loading instance equals only itself.
 */
package pl.dorlelor.square.ui.widget

sealed class UiState {

    class Loading() : UiState()

    class Content(val data: Any?) : UiState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            // A null payload hashes to 0, consistent with two null-data Contents being equal.
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Content(data=$data)"
        }

    }

    class Error(val exception: Exception) : UiState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (exception != other.exception) return false

            return true
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Error(e=$exception)"
        }
    }
}
