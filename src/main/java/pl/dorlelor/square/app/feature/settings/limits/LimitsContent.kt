package pl.dorlelor.square.app.feature.settings.limits

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class LimitsContent(
    val limitsSection: LimitsSection,
    val buttonsSection: ButtonsSection
) {
    /**
     * Display order is fixed as header, description, limit rows, then inputs.
     */
    class LimitsSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val limitsList: List<Any>,
        private val limitsInputsList: List<TextInputItem>
    ) : ItemList(listOf(header, description) + limitsList + limitsInputsList), ErrorContainer,
        ErrorSource {

        override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

        /**
         * The section is its own error root rather than reporting to an outer source.
         */
        override val parent: ErrorSource = this

        /**
         * Rebuilt on every read from each input's TextInputModel.
         */
        override val children: List<TextInputModel>
            get() = limitsInputsList.map { it.input }

        companion object {
            /** The section under the names the limits mapper passes: the header as name, the rows and the inputs. */
            operator fun invoke(
                name: ButtonHeader,
                description: SecondaryTextRow,
                limitItems: List<Any>,
                limitInputItems: List<TextInputItem>,
            ) = LimitsSection(name, description, limitItems, limitInputItems)
        }
    }

    /**
     * The proceed button always comes before the resign button.
     */
    class ButtonsSection(
        private val proceedButton: Button,
        private val resignButton: Button
    ) : ItemListModel(listOf(proceedButton, resignButton)) {
        companion object {
            /** The buttons under the mapper's names: submit proceeds, reset resigns. */
            operator fun invoke(submitButton: Button, resetButton: Button) = ButtonsSection(submitButton, resetButton)
        }
    }

    companion object {
        /** The content under the mapper's names: the limits section and the buttons section. */
        operator fun invoke(section: LimitsSection, buttons: ButtonsSection) = LimitsContent(section, buttons)
    }
}
