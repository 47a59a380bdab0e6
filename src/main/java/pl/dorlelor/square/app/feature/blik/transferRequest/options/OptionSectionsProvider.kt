package pl.dorlelor.square.app.feature.blik.transferRequest.options

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds both option sections from translations; each section is header, description row, then
 * action row.
 */
object OptionSectionsProvider {
    private fun buildReceiptSection(): OptionSectionList.OptionSection {
        val strings = Translations.BlikTranslations
        val header = IconContentHeader(
            image = ImageSource.IconImage(Icon.ServiceIcon.RECEIPT_SPLIT),
            button = ButtonHeader(strings.transferRequestOptions().receiptSplit().header())
        )
        val information = SecondaryTextRow(strings.transferRequestOptions().receiptSplit().description())
        // The OptionAction tag is what TransferOptionsPresenter maps to a ReceiptOption.
        val action = StatefulListItem(
            OptionAction.ReceiptAction,
            null,
            strings.transferRequestOptions().receiptSplit().action(),
            description = strings.transferRequestOptions().receiptSplit().action().subtitle()
        )

        return OptionSectionList.OptionSection(header, information, action)
    }

    private fun buildRequestSection(): OptionSectionList.OptionSection {
        val strings = Translations.BlikTranslations
        val header = IconContentHeader(
            image = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_REQUEST),
            button = ButtonHeader(strings.transferRequestOptions().transferRequest().header())
        )
        val information = SecondaryTextRow(strings.transferRequestOptions().transferRequest().description())
        // The OptionAction tag is what TransferOptionsPresenter maps to a RequestOption.
        val action = StatefulListItem(
            OptionAction.RequestAction,
            null,
            strings.transferRequestOptions().transferRequest().action(),
            description = strings.transferRequestOptions().transferRequest().action().subtitle()
        )

        return OptionSectionList.OptionSection(header, information, action)
    }

    /**
     * List order is section order: transfer request first, receipt split second. Each call builds
     * new sections.
     */
    fun create(): OptionSectionList {
        return OptionSectionList(listOf(
            buildRequestSection(),
            buildReceiptSection()
        ))
    }
}
