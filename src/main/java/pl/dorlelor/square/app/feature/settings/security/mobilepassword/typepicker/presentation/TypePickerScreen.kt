/*
 * Holds the type picker's two sections. One is a picker list of a description row and the options
 * field, and the other is a button list. The picker section is also an error container and source.
 * Its details come from an empty holder, it names itself as parent, and its only child is the
 * options field.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation

import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class TypePickerScreen(
    val pickerSection: PickerSection,
    val buttonsSection: ButtonsSection
) {
    /**
     * The list order fixes the button order: proceed first, then cancel.
     */
    class ButtonsSection(
        private val proceed: Button,
        private val cancel: Button
    ) : ItemListModel(listOf(proceed, cancel))

    class PickerSection(
        private val description: SecondaryTextRow,
        private val options: SelectFieldWithHeader
    ) : ItemList(listOf(description, options)), ErrorContainer, ErrorSource {
        private val errorState = createEmptyHolder<Any?>()
        private val parentError = this
        /**
         * More than one supertype supplies reset, so Kotlin requires this override, which
         * delegates to ErrorContainer's version.
         */
        override fun reset() = super<ErrorContainer>.reset()
        override val details get() = errorState
        override val parent: ErrorSource get() = parentError
        /**
         * Only the options field is listed as a child, and the description row is not.
         */
        override val children get() = listOf(options)
    }

    companion object {
        /** The picker section in the state mapper's names: the description row and the options field (selector). */
        fun PickerSection(description: SecondaryTextRow, selector: SelectFieldWithHeader) =
            TypePickerScreen.PickerSection(description = description, options = selector)

        /** The buttons in the state mapper's names: proceed, then dismiss (cancel). */
        fun ButtonsSection(proceedButton: Button, dismissButton: Button) =
            TypePickerScreen.ButtonsSection(proceed = proceedButton, cancel = dismissButton)
    }
}
