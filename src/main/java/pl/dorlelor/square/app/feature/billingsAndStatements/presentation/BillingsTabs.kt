/*
 * Describes the billings screen's tabs: the selection widget and three tab kinds. Each kind holds
 * the presentation it shows and a title read from the translations when the tab is created.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations.BillingsTranslations

class BillingsTabs(
    val tabs: TabSelection
) {
    /**
     * Sealed, so a when over tab items can cover all three kinds.
     */
    sealed class TabItem(
        override val title: RichText,
    ) : TabSelection.TabItem {
        data class Billings(
            val presentation: BillingsStatementsFullView
        ) : TabItem(title = BillingsTranslations.billingsAndStatements().billingsTab().title())
        data class FeeStatements(
            val presentation: BillingsStatementsSettingsView
        ) : TabItem(title = BillingsTranslations.billingsAndStatements().feeStatementsTab().title())
        data class Settings(
            val presentation: BillingsStatementsContent,
        ) : BillingsTabs.TabItem(title = BillingsTranslations.billingsAndStatements().settingsTab().title())
    }
}
