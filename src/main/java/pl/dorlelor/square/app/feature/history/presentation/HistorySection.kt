package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.ListSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.banners.BannerContent2

/**
 * The banner and both buttons are nullable, so a section may carry none of them.
 */
class HistorySection(
    val sectionTitle: RichText,
    val banner: BannerContent2?,
    val primaryButton: TextAction?,
    val secondaryButton: TextAction?,
    val transactions: List<ListSection>,
    val emptyLabel: RichText,
) {
    /** The names the last-transactions widget reads: the header text, its action and the empty text. */
    val widget: RichText get() = sectionTitle
    val headerAction: TextAction? get() = primaryButton
    val emptyMessage: RichText get() = emptyLabel
}

/** The dashboard's last-transactions section under the name the widget takes. */
typealias TransactionHistoryModel = HistorySection
