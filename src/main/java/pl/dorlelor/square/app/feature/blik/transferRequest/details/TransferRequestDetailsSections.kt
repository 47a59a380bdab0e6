/*
 * Groups the rows of the transfer request details screen into two ordered item lists, one for the
 * request itself and one for its receivers. Each section implements ItemsProvider by flattening
 * its rows into a list of StateProvider and leaving out optional rows that are null. The receivers
 * section is made of subsections, and each subsection puts an optional counter option and summary
 * ahead of its receiver rows. Companion functions mirror the constructors under other argument
 * names and forward to them by name.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.details

import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.progress.amountProgress.AmountProgressModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

/**
 * Holds the two sections only and builds no items of its own.
 */
class TransferRequestDetailsSections(
    val detailsSection: DetailsSection,
    val receiversSection: ReceiversSection
) {

    class DetailsSection(
        private val header: ButtonHeader,
        private val status: TwoFlagTextRow,
        private val subtitle: MultiTitleRow?,
        private val title: MultiTitleRow,
        private val amountProgress: AmountProgressModel?,
        private val note: MultiTitleRow?,
        private val sentDate: MultiTitleRow,
        private val footer: MultiTitleRow?,
        private val extra: MultiTitleRow?
    ) : ItemsProvider {
        /**
         * Null rows drop out and the rest keep this order; with every optional row null, items has
         * four entries: header, status, title and sentDate.
         */
        override val items: List<StateProvider> = listOfNotNull(
            header,
            status,
            subtitle,
            title,
            amountProgress,
            note,
            sentDate,
            footer,
            extra
        )

    }

    class ReceiversSection(
        private val header: ButtonHeader,
        private val subsections: List<ReceiverSubsection>
    ) : ItemsProvider {
        private val allItems: List<StateProvider>

        /**
         * Built once when the section is created: the header comes first, then each subsection's
         * items in subsection order. With no subsections, items holds only the header.
         */
        init {
            allItems = buildList<StateProvider> {
                add(header)
                addAll(subsections.flatMap { it.items })
            }
        }

        /**
         * Returns the list built in init rather than rebuilding it on each read.
         */
        override val items get() = allItems
    }

    class ReceiverSubsection(
        private val option: CounterOptionItem?,
        private val summary: BorderedTextItem?,
        private val receivers: List<StateProvider>
    ) : ItemsProvider {
        private val allItems: List<StateProvider>

        init {
            // Filtering can only drop the option or the summary, since receivers are non-null; a
            // null option, a summary and two receivers give three items in that order.
            allItems = buildList<StateProvider?> {
                add(option)
                add(summary)
                addAll(receivers)
            }
                .filterNotNull()
        }

        override val items get() = allItems
    }

    /** The sections under the argument names the details state mapper passes. */
    companion object {
        operator fun invoke(amount: DetailsSection, receivers: ReceiversSection) =
            TransferRequestDetailsSections(detailsSection = amount, receiversSection = receivers)

        /** The header section's rows in their order: the reason as the subtitle, the amount form as the note. */
        fun DetailsSection(
            header: ButtonHeader,
            status: TwoFlagTextRow,
            reason: MultiTitleRow?,
            title: MultiTitleRow,
            amount: AmountProgressModel?,
            form: MultiTitleRow?,
            sendDate: MultiTitleRow,
            realization: MultiTitleRow?,
            cancellation: MultiTitleRow?,
        ) = DetailsSection(
            header = header, status = status, subtitle = reason, title = title, amountProgress = amount, note = form,
            sentDate = sendDate, footer = realization, extra = cancellation,
        )

        /**
         * The groups keep their order, which fixes the order of their rows in the receivers
         * section.
         */
        fun ReceiversSection(header: ButtonHeader, groups: List<ReceiverSubsection>) =
            ReceiversSection(header = header, subsections = groups)

        /** A receivers' group: its counter row as the option, its status row as the summary. */
        fun ReceiverSubsection(header: CounterOptionItem?, status: BorderedTextItem?, receivers: List<StateProvider>) =
            ReceiverSubsection(option = header, summary = status, receivers = receivers)
    }
}
