/*
 * Holds the schedule screen's two sections as flat lists of widget models: general information
 * about the credit, and the installment table. Each section exposes its parts through items in a
 * fixed order, and ScheduleMapper fills both.
 */
package pl.dorlelor.square.app.feature.credit.presentation.schedule

import pl.dorlelor.square.app.feature.credit.presentation.CreditProgressItems
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionAmountItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel

class ScheduleContent(
    val generalInformation: GeneralInformation,
    val installmentsSchedule: InstallmentsSchedule
) {

    class GeneralInformation(
        val remainingRepayment: ListRowCaptionModel,
        val repaymentProgress: CreditProgressItems,
        val installmentsRow: MultiTitleRow?,
        val creditDetails: AccordionTitledList
    ) : ItemsProvider {

        /**
         * The order is fixed, and installmentsRow may be null, so this list can hold a null entry.
         */
        override val items: List<StateProvider?> =
            listOf(remainingRepayment, repaymentProgress, installmentsRow, creditDetails)
    }

    class InstallmentsSchedule(
        val sectionHeader: ButtonHeader,
        val tableHeader: TwoColumnRowModel,
        val instalments: List<InstallmentAccordion>
    ) : ItemsProvider {

        /**
         * This is set once in init, after the constructor properties: section header, table
         * header, then each accordion. Three installments give five items.
         */
        override val items: List<StateProvider>

        class InstallmentAccordion(
            header: AccordionAmountItem,
            items: List<@JvmWildcard StateProvider>
        ) : Accordion(
            header = header,
            content = items,
            enabled = true,
            isExpanded = createReadOnlyValue(true)
        )

        init {
            items = buildList<StateProvider> {
                add(sectionHeader)
                add(tableHeader)
                addAll(instalments)
            }
        }
    }
}
