/*
 * Builds the dashboard's last-operations section from a list of history items. toSection first
 * groups the items through toRecentItems, which passes them to
 * TransactionSectionMapper.buildSections with the blockade section and badges switched off. It
 * then wraps the result with the given title and banner, adds buttons based on the raw item count,
 * and picks an empty-state label when no sections came out.
 */
package pl.dorlelor.square.app.feature.history.presentation.mapper

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.presentation.HistorySection
import pl.dorlelor.square.app.feature.history.presentation.TransactionSectionMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.banners.BannerContent2
import pl.dorlelor.square.lib.translations.Translations

internal object LastOperationsMapper {

    fun toRecentItems(
        source: List<Transaction.HistoryItem>,
        currentDate: LocalDate,
    ) = TransactionSectionMapper.buildSections(
        source = source,
        currentDate = currentDate,
        showBlockadeSection = false,
        showBadge = false,
    )

    fun toSection(
        source: List<Transaction.HistoryItem>,
        currentDate: LocalDate,
        sectionTitle: RichText,
        banner: BannerContent2?,
    ): HistorySection {
        // The buttons below depend on the size of source, while the empty label depends on these
        // built sections.
        val sections = toRecentItems(source, currentDate)

        // With 3 items only the primary button is set, with exactly 10 both are set, and an empty
        // source leaves both null.
        return HistorySection(
            sectionTitle = sectionTitle
                .copy(testTag = "dashboard_last_operations_header"),
            banner = banner,
            primaryButton = source
                .takeIf { it.isNotEmpty() }
                ?.let { TextAction(Translations.DashboardTranslations.root().transactionHistory.allTransactionsButtonTitle) },
            // The bottom action is only offered when the list is full (10 items).
            secondaryButton = source
                .takeIf { it.size == 10 }
                ?.let { TextAction(Translations.DashboardTranslations.root().transactionHistory.allTransactionsButtonTitle) },
            transactions = sections,
            emptyLabel = if (sections.isEmpty()) {
                Translations.DashboardTranslations.root().transactionHistory.emptyHistoryText
                    .copy(testTag = "dashboard_last_operations_empty_state")
            } else {
                // When sections exist, the label is an empty plain text rather than null.
                createPlainText("")
            }
        )
    }
}
