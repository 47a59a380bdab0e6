/*
 * Splits the language screen into a form section and a buttons section. The form section is the
 * description row followed by the radio group entries. The buttons section holds only the proceed
 * button.
 */
package pl.dorlelor.square.app.feature.settings.language

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class LanguageScreen(
    val buttonsSection: ButtonsSection,
    val formSection: FormSection,
) {
    /**
     * The description always comes first. For example, one row and three fields give a four-item
     * list.
     */
    class FormSection(private val description: SecondaryTextRow, private val radioGroup: List<*>) :
        ItemList(listOf(description) + radioGroup)

    class ButtonsSection(
        val proceedButton: Button,
    ) : ItemListModel(listOf(proceedButton))

    /** The sections under the argument names LanguageFormFactory passes: the header row and the fields, the button. */
    companion object {
        fun FormSection(header: SecondaryTextRow, fields: List<*>) = FormSection(description = header, radioGroup = fields)
        fun ButtonsSection(button: Button) = ButtonsSection(proceedButton = button)
    }
}
