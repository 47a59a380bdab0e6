/*
 * Turns the archival versions of a document into a list headed by an archival header, with one
 * accordion per version. Each accordion's caption is the required-date label and its title is the
 * date range, while its body holds a product type row, a copyable file URL row and an open button.
 * The accordion whose file URL matches documentVersion gets that URL as its scroll id and is
 * toggled right after it is built.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

internal class DocumentListMapper(
    private val documentVersion: Document2,
) {

    @Suppress("detekt:LongLine")
    fun mapToDocumentList(versions: List<PermanentStorageDocument>?): DocumentItemList? {
        // Unlike DocumentHeaderBuilder, this maps every entry and not just the first. A null list
        // gives null, while an empty list still gives a list holding only the header.
        return versions?.map {
            val openButtonLabel = Translations.DocumentTranslations.detail().typeLabel(
                it.documentType.name,
            )

            val dateFrom = DateFormats.formatDayMonthYear(it.dateFrom)
            // A missing end date becomes an empty string and the from-to text is still used,
            // whereas the header builder switches to the from-only text in that case.
            val dateTo = it.dateTo?.let { date -> DateFormats.formatDayMonthYear(date) } ?: ""

            // Only the version matching the opened document gets its file URL as scroll id;
            // the others get "no_scroll_id".
            val scrollToItem = it.fileUrl.takeIf { fileUrl: String ->
                fileUrl == documentVersion.fileUrl
            } ?: "no_scroll_id"

            val accordionTitle = Translations.DocumentTranslations.detail().requiredDate
            val accordionSubtitle = Translations.DocumentTranslations.detail().getDateRangeFromTo(dateFrom, dateTo)
            val accordionItems = mutableListOf<StateProvider>()

            val accordionIcon = ImageSource.FontAwesomeImage.fromCode("f15b")

            val productTypeText = it.productTypes.joinToString(postfix = "", prefix = "") { productType: PermanentStorageDocument.ProductType ->
                Translations.DocumentTranslations.detail().typeLabel(
                    productType.name,
                ).text
            }

            accordionItems.add(
                MultiTitleRow(
                    title = Translations.DocumentTranslations.detail().productType,
                    subtitle = productTypeText.toRichText(),
                ),
            )

            accordionItems.add(
                ListRowCopyableModel(
                    accessoryId = DocumentAction.DocumentShaAction(sha = it.fileUrl),
                    description = MultiTitleRow(
                        title = Translations.DocumentTranslations.detail().shaCode,
                        subtitle = it.fileUrl.toRichText(),
                    ),
                ),
            )

            accordionItems.add(
                Button(
                    style = Button.ButtonStyle.withIcon(accordionIcon),
                    text = openButtonLabel,
                    action = DocumentAction.OpenDocumentAction(
                        sha = it,
                        screenTitle = openButtonLabel,
                    ),
                ),
            )

            // The accordion is built in full first, because markIfCurrent acts on the finished
            // object.
            val accordion = DocumentVersionAccordion(
                caption = accordionTitle,
                title = accordionSubtitle,
                items = accordionItems.toList(),
                scrollId = scrollToItem,
            )

            // Auto-open the accordion if it's the one related to the pressed document
            markIfCurrent(accordion, it)

            return@map accordion
        }?.let {
            // The header is added first so that it stays above all the version accordions.
            val list = mutableListOf<StateProvider>()

            list.add(
                element = ButtonHeader(title = Translations.DocumentTranslations.detail().archivalVersions),
            )

            list.addAll(it)

            return@let DocumentItemList(items = list.toList())
        }
    }

    /**
     * toggle() is called only on accordions whose file URL equals the opened document's, and once
     * for each.
     */
    private fun markIfCurrent(it: DocumentVersionAccordion, item: PermanentStorageDocument) {
        if (item.fileUrl == documentVersion.fileUrl) {
            it.toggle()
        }
    }
}
