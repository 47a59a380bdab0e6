package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableAction
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.BorderedTextModel
import pl.dorlelor.square.app.widget.InfotipModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations.ConsentTranslations

object ConsentItemMapper {

    /**
     * Extension members of an object are visible only when imported individually or used inside
     * with(ConsentItemMapper).
     */
    fun AccordionInfoBoxModel.toInfoBoxItem(): DataListModel.Item.InfoBox = DataListModel.Item.InfoBox(this)

    fun BorderedTextModel.toBorderedTextItem(): DataListModel.Item.BorderedText = DataListModel.Item.BorderedText(this)

    fun MultiTitleRow.toRowItem(): DataListModel.Item.PrimaryRow = DataListModel.Item.PrimaryRow(this)

    fun RichText.toTextItem(): DataListModel.Item.Text = DataListModel.Item.Text(this)

    fun MultiTitleRow.toSecondaryRowItem(): DataListModel.Item.SecondaryRow = DataListModel.Item.SecondaryRow(this)

    /**
     * Being sealed, every Action is known here, so a when over Action can be exhaustive.
     */
    sealed class Action : CommonItem {
        class ExchangeRates(val action: ExchangeRatesTableAction) : Action()
    }

    data class DataListModel(
        val header: RichText,
        val description: RichText?,
        val items: StateHolder<*>
    ) {
        /**
         * PrimaryRow and SecondaryRow wrap the same MultiTitleRow type, so the subclass is the
         * only thing that tells them apart. These are plain classes, so they compare by identity
         * and not by model.
         */
        sealed class Item {
            class InfoBox(val model: AccordionInfoBoxModel) : Item()

            class BorderedText(val model: BorderedTextModel) : Item()

            class PrimaryRow(val model: MultiTitleRow) : Item()

            class Text(val model: RichText) : Item()

            class SecondaryRow(val model: MultiTitleRow) : Item()
        }
    }

    data class OwnerNameModel(
        val header: RichText,
        val picker: PickerWidget,
        val label: RichText = ConsentTranslations.translations().label,
        val productPrompt: RichText = ConsentTranslations.translations().productPrompt
    )

    data class SourceAccountModel(
        val sourceModel: ProductPickerRowModel,
        val infotip: InfotipModel?,
        val borderedText: BorderedTextModel?
    )

    data class TimeModel(
        val title: RichText,
        val time: ProgressTimerModel,
        val description: StateHolder<*>
    )
}
