/*
 * Builds one scrollable section for the current or future version of a document. Only the first
 * entry of the given list is used, and it becomes a header, a version flag row, a product type
 * row, a date range row, a copyable row showing its file URL, and a button that opens it. The
 * VersionType passed at construction picks the flag text, and documentVersion decides the scroll
 * identifier.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

internal class DocumentHeaderBuilder(
    private val type: VersionType,
    private val documentVersion: Document2,
) {

    /**
     * With dateTo null, the from-only translation is used instead of the from-to one, so a
     * document with no end date shows just its start date.
     */
    private fun formatDateRange(document: PermanentStorageDocument): RichText {
        val dateFrom = DateFormats.formatDayMonthYear(document.dateFrom)
        val dateTo = document.dateTo?.let { DateFormats.formatDayMonthYear(it) }
        return dateTo?.let {
            Translations.DocumentTranslations.detail().getDateRangeFromTo(dateFrom, dateTo)
        } ?: Translations.DocumentTranslations.detail().getDateRangeFrom(dateFrom)
    }

    @Suppress("detekt:LongLine")
    fun buildDocumentList(versions: List<PermanentStorageDocument>?): DocumentScrollList? {
        // A null or empty list gives null, which the presenter drops from the screen; entries
        // after the first are ignored.
        return versions?.firstOrNull()?.let {
            val openButtonLabel = Translations.DocumentTranslations.detail().typeLabel(
                it.documentType.name,
            )

            // The file URL becomes the scroll target only when this entry is not marked CURRENT
            // and matches the opened document's file URL; a CURRENT entry never gets it, even when
            // it is the opened one.
            val scrollToItem = if (
                it.version != PermanentStorageDocument.Version.CURRENT &&
                it.fileUrl == documentVersion.fileUrl
            ) {
                it.fileUrl
            } else {
                "no_scroll_id"
            }

            val accordionItems = mutableListOf<StateProvider>()

            val accordionIcon = ImageSource.FontAwesomeImage.fromCode("f15b")

            accordionItems.add(
                element = ButtonHeader(title = openButtonLabel),
            )

            // The when lists every VersionType, so each section gets exactly one flag row, and a
            // new constant needs its own branch here.
            when (type) {
                VersionType.CURRENT -> accordionItems.add(FlaggedDescriptionRow(Translations.DocumentTranslations.detail().currentVersion))
                VersionType.FUTURE -> accordionItems.add(FlaggedDescriptionRow(Translations.DocumentTranslations.detail().futureVersion))
            }

            // Translated labels are joined with the default comma-and-space separator, so two
            // product types give "A, B".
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
                MultiTitleRow(
                    title = Translations.DocumentTranslations.detail().requiredDate,
                    subtitle = formatDateRange(it),
                ),
            )

            // The copy action carries the same file URL that this row shows as its subtitle.
            accordionItems.add(
                ListRowCopyableModel(
                    accessoryId = DocumentAction.DocumentShaAction(sha = it.fileUrl),
                    description = MultiTitleRow(
                        title = Translations.DocumentTranslations.detail().shaCode,
                        subtitle = it.fileUrl.toRichText(),
                    ),
                ),
            )

            // The button reuses openButtonLabel, which is also passed on as the title of the
            // opened PDF screen.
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

            return@let DocumentScrollList(items = accordionItems.toList(), scrollIdentifier = scrollToItem)
        }
    }

    /**
     * Chooses which flag row a section gets; archival versions are built by DocumentListMapper
     * instead.
     */
    enum class VersionType {
        CURRENT,
        FUTURE,
    }
}
