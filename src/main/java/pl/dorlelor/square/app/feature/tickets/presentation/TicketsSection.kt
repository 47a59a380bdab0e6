/*
 * Defines the two tab entries of the tickets screen. Each entry fixes its translated title through
 * the sealed parent and holds the screen shown in that tab. Because the class is sealed, no tabs
 * can be added outside this file.
 */
package pl.dorlelor.square.app.feature.tickets.presentation

import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListScreen
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

sealed class TicketsSection(override val title: RichText) : TabSelection.TabItem {
    class VasSettingsItem(val presentation: VasSettingsView) : TicketsSection(
        Translations.TicketsTranslations.tickets.getTicketsSettingsTab(),
    )

    class TicketsItem(val presentation: TicketListScreen) : TicketsSection(
        Translations.TicketsTranslations.tickets.getTicketsTicketsTab(),
    )
}
