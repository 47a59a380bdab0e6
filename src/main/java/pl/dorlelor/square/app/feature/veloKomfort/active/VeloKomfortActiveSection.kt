package pl.dorlelor.square.app.feature.veloKomfort.active

import pl.dorlelor.square.app.widget.SpacedImageModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

/**
 * Sections are listed in display order; only the chart section is optional and is dropped when
 * null.
 */
class VeloKomfortActiveSection(
    private val headerSection: HeaderSection,
    private val additionalInfo: ProductInfoSection,
    private val chartSection: ChartSection?,
) : ItemsHolder {

    // Missing sections are skipped
    private val sections = listOfNotNull(
        headerSection,
        additionalInfo,
        chartSection,
    )

    /**
     * Rows render in constructor order. Null optional rows are dropped, so the section shrinks
     * rather than leaving gaps. The explicit type argument pins the element type for the mixed row
     * types.
     */
    class HeaderSection(
        private val header: ButtonHeader,
        private val subtitle: BorderedTextItem?,
        private val headerSectionTitle: FlaggedDescriptionRow,
        private val headerSectionBody: SecondaryTextRow,
        private val headerSectionIcon: ListRowCaptionModel?,
        private val headerSectionAction: MultiTitleRow?,
        private val footer: BorderedTextItem?,
        private val headerSectionButton: StatefulListItem?,
    ) : ItemList(
        listOfNotNull<StateProvider>(
            header,
            subtitle,
            headerSectionTitle,
            headerSectionBody,
            headerSectionIcon,
            headerSectionAction,
            footer,
            headerSectionButton,
        ),
    )
    {
        companion object {
            /**
             * The section under the names the content mapper passes, slot by slot: the header, the red alert banner, the
             * section's title and text, the payment amount and date, the payment alert box and the standing orders button.
             */
            operator fun invoke(
                options: ButtonHeader,
                error: BorderedTextItem?,
                title: FlaggedDescriptionRow,
                description: SecondaryTextRow,
                paymentAmount: ListRowCaptionModel?,
                paymentDate: MultiTitleRow?,
                paymentAlert: BorderedTextItem?,
                button: StatefulListItem?,
            ) = HeaderSection(options, error, title, description, paymentAmount, paymentDate, paymentAlert, button)
        }
    }

    /**
     * Same order-and-skip rule as the header section: only header, productName and serviceStatus
     * are always shown.
     */
    class ProductInfoSection(
        private val header: ButtonHeader,
        private val productName: MultiTitleRow,
        private val productDescription: MultiTitleRow?,
        private val priceInfo: MultiTitleRow?,
        private val serviceStatus: MultiTitleRow,
        private val activationDate: MultiTitleRow?,
        private val actionButton: ListRowCopyableModel?,
        private val termsLink: MultiTitleRow?,
        private val helpText: MultiTitleRow?,
        private val footnote: MultiTitleRow?,
    ) : ItemList(
        listOfNotNull(
            header,
            productName,
            productDescription,
            priceInfo,
            serviceStatus,
            activationDate,
            actionButton,
            termsLink,
            helpText,
            footnote,
        ),
    )
    {
        companion object {
            /**
             * The section under the names the content mapper passes, slot by slot: the header, the product, the start and
             * end (termination) dates, the status, the termination reason, the copyable account number and the available
             * funds, used and maximum limits.
             */
            operator fun invoke(
                options: ButtonHeader,
                product: MultiTitleRow,
                startDate: MultiTitleRow?,
                endDate: MultiTitleRow?,
                status: MultiTitleRow,
                terminationReason: MultiTitleRow?,
                accountNumber: ListRowCopyableModel?,
                availableFunds: MultiTitleRow?,
                usedLimit: MultiTitleRow?,
                maxLimit: MultiTitleRow?,
            ) = ProductInfoSection(
                options, product, startDate, endDate, status, terminationReason, accountNumber, availableFunds, usedLimit,
                maxLimit,
            )
        }
    }

    /**
     * Both items are required, so nothing is filtered here. A missing chart omits the whole
     * section through the nullable chartSection instead.
     */
    class ChartSection(
        private val header: ButtonHeader,
        private val chartHtml: SpacedImageModel,
    ) : ItemList(
        listOf(
            header,
            chartHtml,
        ),
    )
    {
        companion object {
            /** The section under the names the content mapper passes: its header and the chart image. */
            operator fun invoke(options: ButtonHeader, chartView: SpacedImageModel) = ChartSection(options, chartView)
        }
    }

    /**
     * Returns the same list on every call, built once at construction.
     */
    override val items: List<ItemList> get() {
        return sections
    }

    companion object {
        /** The screen under the names the content mapper passes: the header, details and (optional) chart sections. */
        operator fun invoke(header: HeaderSection, details: ProductInfoSection, chart: ChartSection?) =
            VeloKomfortActiveSection(header, details, chart)
    }
}
