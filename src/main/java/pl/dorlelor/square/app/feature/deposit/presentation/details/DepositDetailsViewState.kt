package pl.dorlelor.square.app.feature.deposit.presentation.details

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

/**
 * Plain class compared by identity; operationsSection and footer are nullable and may be absent.
 */
class DepositDetailsViewState(
    val detailsSection: DetailSection,
    val infoSection: AdditionalInfoSection,
    val banner: StateHolder<*>,
    val operationsSection: OperationsSection?,
    val footer: ButtonsSection?,
) {
    /**
     * ItemList receives the title first, then buttons in order: two buttons give three items, no
     * buttons give the title alone.
     */
    class ButtonsSection(
        val title: ButtonHeader,
        val buttons: List<StateProvider>
    ) : ItemList(
        listOf(title) + buttons
    )

    class OperationsSection(
        val title: RichText,
        val operations: List<StateProvider>,
    )

    /**
     * items may hold null entries alongside present ones.
     */
    data class AdditionalInfoSection(
        val title: RichText,
        val displayName: EditableInputOption,
        val items: List<StateProvider?>,
    )

    /**
     * header, balance and renewable are always present; the nullable rows and null entries in
     * items or actions may be absent.
     */
    data class DetailSection(
        val header: SelectableHeader,
        val balance: ListRowCaptionModel,
        val items: List<StateProvider?>,
        val actions: List<TextAction>,
        val renewable: StateProvider,
        val interestPaymentsDay: StateProvider?,
        val interestMoneyBackAccount: CheckableListItem?,
        val moneyBackAccount: CheckableListItem?,
        val owner: MultiDescriptionListItem?,
        val proxy: MultiDescriptionListItem?,

        val endDateInDaysLeftRenew : BorderedTextItem?,
    )

    /** The sections under the argument names DepositDetailsPresenter builds them with. */
    companion object {
        /**
         * information/onActions are the rows and the action buttons; day the interest payment day; moneyIn the interest
         * money-back account (its CHANGE_NRB_INT_OUT row), moneyOut the money-back account (CHANGE_NRB_OUT); owners and
         * proxies the two role lists; autoRenewal the days-left notice.
         */
        fun DetailSection(
            header: SelectableHeader,
            balance: ListRowCaptionModel,
            information: List<StateProvider?>,
            onActions: List<TextAction>,
            renewable: StateProvider,
            day: StateProvider?,
            moneyIn: CheckableListItem?,
            moneyOut: CheckableListItem?,
            owners: MultiDescriptionListItem?,
            proxies: MultiDescriptionListItem?,
            autoRenewal: BorderedTextItem?,
        ) = DetailSection(
            header = header,
            balance = balance,
            items = information,
            actions = onActions,
            renewable = renewable,
            interestPaymentsDay = day,
            interestMoneyBackAccount = moneyIn,
            moneyBackAccount = moneyOut,
            owner = owners,
            proxy = proxies,
            endDateInDaysLeftRenew = autoRenewal,
        )

        /**
         * The screen's state under the section names DepositDetailsPresenter builds it with (each of the section's own
         * type); a companion invoke, as a top-level function of the same parameter types would conflict with the
         * constructor.
         */
        operator fun invoke(
            content: DetailSection,
            additionalInfo: AdditionalInfoSection,
            banner: StateHolder<*>,
            depositProposals: OperationsSection?,
            documents: ButtonsSection?,
        ) = DepositDetailsViewState(
            detailsSection = content,
            infoSection = additionalInfo,
            banner = banner,
            operationsSection = depositProposals,
            footer = documents,
        )

        /** The additional info: its title, the editable name row (model) and the rows below it. */
        fun AdditionalInfoSection(title: RichText, model: EditableInputOption, items: List<StateProvider?>) =
            AdditionalInfoSection(title = title, displayName = model, items = items)
    }
}
