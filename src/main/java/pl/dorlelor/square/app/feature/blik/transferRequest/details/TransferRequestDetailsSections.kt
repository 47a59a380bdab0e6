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
 * Groups the two item providers of the details screen: the request summary and its receivers.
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
         * Built once at construction. listOfNotNull drops absent optional rows and keeps the rest
         * in constructor order.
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

        init {
            // Header first, then each subsection's items in subsection order. An empty subsection
            // list yields only the header.
            allItems = buildList<StateProvider> {
                add(header)
                addAll(subsections.flatMap { it.items })
            }
        }

        override val items get() = allItems
    }

    class ReceiverSubsection(
        private val option: CounterOptionItem?,
        private val summary: BorderedTextItem?,
        private val receivers: List<StateProvider>
    ) : ItemsProvider {
        private val allItems: List<StateProvider>

        init {
            // The builder takes nullable items so a missing option or summary can be added and
            // then removed by filterNotNull. Receivers keep their order.
            allItems = buildList<StateProvider?> {
                add(option)
                add(summary)
                addAll(receivers)
            }
                .filterNotNull()
        }

        override val items get() = allItems
    }
}
