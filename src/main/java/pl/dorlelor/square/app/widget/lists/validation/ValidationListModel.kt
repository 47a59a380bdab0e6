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
