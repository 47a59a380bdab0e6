/*
 * Converts a dashboard skeleton into a tab selection widget, turning each known item into a
 * translated section title of its own style and dropping UNKNOWN items. The result is null when no
 * tabs remain.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.feature.dashboard.DashboardSkeleton
import pl.dorlelor.square.app.feature.dashboard.DashboardSkeleton.Item
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

object DashboardWidgetMapper {
    fun toWidget(input: DashboardSkeleton): TabSelection? {
        var initialTab: DashboardEntry.SectionTitle? = null
        val tabs = ArrayList<DashboardEntry.SectionTitle>()

        input.items.forEach { item ->
            val tab = when (item) {
                Item.ACCOUNTS -> DashboardEntry.SectionTitle.PrimaryTitle(Translations.DashboardTranslations.dashboard.topBar.accounts)
                Item.DEPOSITS -> DashboardEntry.SectionTitle.HintTitle(Translations.DashboardTranslations.dashboard.topBar.deposits)
                Item.CARDS -> DashboardEntry.SectionTitle.SecondaryTitle(Translations.DashboardTranslations.dashboard.topBar.cards)
                Item.CREDITS -> DashboardEntry.SectionTitle.TertiaryTitle(Translations.DashboardTranslations.dashboard.topBar.credits)
                Item.INSURANCES -> DashboardEntry.SectionTitle.LabelTitle(Translations.DashboardTranslations.dashboard.topBar.insurances)
                Item.UNKNOWN -> null
            }
            // The skeleton's default product group decides which tab starts selected
            if (item == input.default) {
                // If the default appears more than once, the last match wins; a default of UNKNOWN
                // leaves initialTab null, so no tab is preselected.
                initialTab = tab
            }
            tab?.let { tabs += it }
        }

        val widget = TabSelection(tabs)
        initialTab?.let { widget.selectTab(it) }
        // For example, items [UNKNOWN] give an empty tab list and a null result, even though a
        // widget was built.
        return widget.takeIf { widget.tabs.isNotEmpty() }
    }
}
