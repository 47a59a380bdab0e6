/*
 * Wraps widget models as the typed list entries of a DataListModel and holds the models for the
 * owner name, source account and time sections. Each mapper function does one thing: it puts its
 * model into the DataListItem subclass that matches the entry's role. RowItem and TimeRowItem are
 * told apart only by which function made them. The section models are plain holders, and only
 * OwnerNameModel fills defaults from the consent translations.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations.ConsentTranslations

object ConsentItemMapper {

    /**
     * A null style is kept as it is, so a HeaderItem can carry no model.
     */
    fun infoItem(model: IconStyle?): DataListModel.DataListItem = DataListModel.DataListItem.HeaderItem(model)

    /**
     * The two bannerItem overloads are picked by argument type: an IconStyle gives a
     * BorderedTextItem, and an ActionButtonModel gives a BlockItem.
     */
    fun bannerItem(model: IconStyle): DataListModel.DataListItem = DataListModel.DataListItem.BorderedTextItem(model)

    /** The foreign transfer's exchange rates button, which sits in the list as a block. */
    fun bannerItem(model: ActionButtonModel): DataListModel.DataListItem = model.toBlockItem()

    fun MultiTitleRow.toRowItem(): DataListModel.DataListItem.RowItem = DataListModel.DataListItem.RowItem(this)

    /**
     * Goes through the toRowItem extension, so it gives the same RowItem as calling it directly.
     */
    fun rowItem(model: MultiTitleRow): DataListModel.DataListItem = model.toRowItem()

    fun ActionButtonModel.toBlockItem(): DataListModel.DataListItem.BlockItem = DataListModel.DataListItem.BlockItem(this)

    /**
     * A null row gives null instead of an item, so the caller has to skip it. A row that is
     * present becomes a TimeRowItem, not a RowItem.
     */
    fun accountRowItem(model: MultiTitleRow?): DataListModel.DataListItem? = model?.let { DataListModel.DataListItem.TimeRowItem(it) }

    /**
     * ExchangeRatesAction is the only action and carries an exchange-rates table contract as a
     * CommonItem.
     */
    sealed class ItemAction : CommonItem {
        class ExchangeRatesAction(val action: ExchangeRatesTableContract) : ItemAction()
    }

    /**
     * The items holder is star-projected, so nothing here checks what element type it holds.
     * Data-class equality covers header, description and the holder.
     */
    data class DataListModel(
        val header: RichText,
        val description: RichText?,
        val items: StateHolder<*>
    ) {
        /**
         * RowItem and TimeRowItem wrap the same MultiTitleRow type, so the subclass is the
         * only thing that tells them apart. These are plain classes, so they compare by identity
         * and not by model.
         */
        sealed class DataListItem {
            class HeaderItem(val model: IconStyle?) : DataListItem()

            class BorderedTextItem(val model: IconStyle) : DataListItem()

            class RowItem(val model: MultiTitleRow) : DataListItem()

            class BlockItem(val model: ActionButtonModel) : DataListItem()

            class TimeRowItem(val model: MultiTitleRow) : DataListItem()
        }
    }

    /**
     * The default productPrompt is the same translation that createOwnerPicker uses as its prompt
     * text.
     */
    data class OwnerNameModel(
        val header: RichText,
        val picker: PickerWidget,
        val label: RichText = ConsentTranslations.general.pickerOwnerName,
        val productPrompt: RichText = ConsentTranslations.general.pickerOwnerNameDefault
    )

    /**
     * The infotip and bordered text may be null when the section shows neither.
     */
    data class SourceAccountModel(
        val sourceModel: ProductPickerRowModel,
        val infotip: AccordionInfoBoxModel?,
        val borderedText: IconStyle?
    )

    /**
     * The description sits in a holder, so it can change while the title stays fixed.
     */
    data class TimeModel(
        val title: RichText,
        val time: ProgressTimerModel,
        val description: StateHolder<RichText>
    )
}
