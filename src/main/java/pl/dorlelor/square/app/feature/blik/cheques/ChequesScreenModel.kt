/*
 * Holds the cheques screen title, which defaults to the translated cheques title, and the tab
 * selection. ChequesTab ties each tab's fixed translated title to the presentation it shows:
 * ActiveChequesTab wraps an ActiveChequesPresentation and ArchiveChequesTab wraps an
 * ArchiveChequesScreen.
 */
package pl.dorlelor.square.app.feature.blik.cheques

import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesPresentation
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequesScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.lib.translations.Translations

class ChequesScreenModel(
    val screenTitle: RichText = Translations.BlikTranslations.cheques.title,
    val tabs: TabSelection,
) {

    /**
     * Sealed, so the set of tab kinds is closed at these two. ChequesPresenter's `typeFilter` is
     * matched against these classes by `isInstance`. Each subclass fixes its own title through the
     * constructor, so callers supply only the presentation.
     */
    sealed class ChequesTab(override val title: RichText) : TabSelection.TabItem {

        class ActiveChequesTab(val presentation: ActiveChequesPresentation) : ChequesTab(
            Translations
                .BlikTranslations
                .cheques
                .active.title,
        )

        class ArchiveChequesTab(val presentation: ArchiveChequesScreen) : ChequesTab(
            Translations
                .BlikTranslations
                .cheques
                .archive.title,
        )
    }
}
