package pl.dorlelor.square.app.common.error

import pl.dorlelor.square.app.common.domain.MutableStateValue

/**
 * Contract for grouping app errors under a parent. The children are the section's rows; only
 * those that are an [AppError] take part in propagation, reset and field matching.
 */
interface ErrorContainer {
    val children: List<Any?>

    val parent: ErrorSource

    /** Clears the codes that [ErrorPropagation.propagate] wrote into the parent's and the children's details. */
    @Suppress("UNCHECKED_CAST")
    fun reset() {
        (children.filterIsInstance<AppError>().map { it.details } + parent.details).forEach { (it as? MutableStateValue<Any?>)?.value = null }
    }

    /**
     * Writes the code of the first child with a domain error to the parent and to that child.
     */
    object ErrorPropagation {
        /**
         * Does nothing when no child holds a current domain error, and earlier written codes are
         * not cleared.
         */
        @JvmStatic
        fun propagate(container: ErrorContainer) {
            // Children are scanned in list order, and the first non-null error wins.
            val error = container.children.filterIsInstance<AppError>().firstOrNull { it.domainError.current != null } ?: return
            // Parent is written before the child.
            writeCode(container.parent.details, error.code)
            writeCode(error.details, error.code)
        }

        @Suppress("UNCHECKED_CAST")
        private fun writeCode(details: Any, code: String) {
            (details as? MutableStateValue<Any?>)?.value = code
        }
    }
}
