package pl.dorlelor.square.app.widget.lists.validation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * Class represent list layout.
 *
 * @property header heading of the block
 * @property rows result of check observable
 */
class ValidationListModel(
    val header: RichText?,
    val rows: StateHolder<List<ValidationResult>>
) : ErrorStateList {

    /** [rows] under the name the password rules chain rewrites them by. */
    val results: StateHolder<List<ValidationResult>> get() = rows

    /** The list under the names the password rules chain passes: its heading (buttonText) and the rule rows (results). */
    companion object {
        operator fun invoke(buttonText: RichText?, results: StateHolder<List<ValidationResult>>) =
            ValidationListModel(header = buttonText, rows = results)

        /** A rule row under the name the password rules chain gives its text. */
        @Suppress("FunctionName")
        fun ValidationResult(status: ValidationStatus, text: RichText) = ValidationResult(status = status, description = text)
    }

    /**
     * Class represent row layout.
     *
     * @property description text of the row
     * @property status validation status of the row
     */
    class ValidationResult(
        val status: ValidationStatus,
        val description: RichText
    )

    /**
     * Class represents valid status.
     */
    enum class ValidationStatus {
        /**
         * Declaration order fixes the ordinal values, so reordering these constants changes
         * ordinal() and compareTo results for every row status.
         */
        UNDEFINED, VALID, INVALID
    }
}
