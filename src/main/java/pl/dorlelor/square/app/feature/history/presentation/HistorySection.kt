package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.feature.history.presentation.TransactionListModel.ListSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.banners.BannerContent2

/**
 * The banner and both buttons are nullable, so a section may carry none of them.
 */
internal class HistorySection(
    val sectionTitle: RichText,
    val banner: BannerContent2?,
    val primaryButton: TextAction?,
    val secondaryButton: TextAction?,
    val transactions: List<ListSection>,
    val emptyLabel: RichText,
)
