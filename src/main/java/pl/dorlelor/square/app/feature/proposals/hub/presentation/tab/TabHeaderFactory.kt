/*
 * Builds the tab header from translated button and action texts. A tab without sections gets null,
 * so no header is shown, both initially and after a filter is cleared.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

fun createTabHeader(offerTab: OfferTab): ProposalHubTabModel.Header? {
    if (offerTab.sections.isEmpty()) return null
    return ProposalHubTabModel.Header(
        buttonText = Translations.ProposalsTranslations.hub.tabHeader.buttonText,
        textAction = TextAction(
            text = Translations.ProposalsTranslations.hub.tabHeader.actionText,
        )
    )
}
