/*
 * Models the authorization method change screen as an info section above a buttons section. The
 * info section holds a description row and a method picker, and the buttons section holds proceed
 * and cancel. Both are item lists built from their widgets in that order. The info section also
 * takes part in error handling by naming itself as parent and the picker as its only child. The
 * companion invoke operators take the argument names the mapper uses.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class AuthorizationMethodChangeScreen(
    val infoSection: InfoSection,
    val buttonsSection: ButtonsSection
) {

    class InfoSection(
        private val description: SecondaryTextRow,
        private val options: SelectFieldWithHeader
    ) : ItemListModel(listOf(description, options)), ErrorContainer, ErrorSource {

        /**
         * Starts as an empty holder of ErrorSource?.
         */
        override val details: ReadOnlyStateHolder<*> = createEmptyHolder<ErrorSource?>()
        override val parent: ErrorSource = this
        /**
         * This is a getter, so each read builds a new one-element list holding the options field.
         */
        override val children get() = listOf(options)

        companion object {
            /** The section under the names the change screen mapper passes: the text row and the methods field. */
            operator fun invoke(textItem: SecondaryTextRow, methodsItem: SelectFieldWithHeader) = InfoSection(textItem, methodsItem)
        }
    }

    /**
     * Only proceed is public; cancel is reached only through the item list.
     */
    class ButtonsSection(
        val proceed: Button,
        private val cancel: Button
    ) : ItemListModel(listOf(proceed, cancel)) {
        companion object {
            /** The buttons under the mapper's names. */
            operator fun invoke(proceedButton: Button, cancelButton: Button) = ButtonsSection(proceedButton, cancelButton)
        }
    }
}
