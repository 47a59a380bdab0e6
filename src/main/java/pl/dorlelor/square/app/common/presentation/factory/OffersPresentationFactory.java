/*
 * Builds the offer hub view for an OfferType and the individual tab views shown inside it.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection;
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab;
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType;
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction;
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubTabsPresenter;
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView;
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView;
import pl.dorlelor.square.lib.DateTimeProvider;

public interface OffersPresentationFactory {
    /**
     * Each tab receives the hub's ProposalHubTabsPresenter plus its section id, section type and
     * required action. Its position is given as the two flags isFirst and isLast rather than as an
     * index.
     */
    ProposalTabView createOfferTabPresentation(String sectionId, OfferTab offerTab, ProposalHubTabsPresenter proposalHubTabsPresenter, DateTimeProvider dateTimeProvider, OfferSection.Type type, RequiredAction requiredAction, boolean isFirst, boolean isLast);

    ProposalHubView createOfferPresentation(OfferType offerType);
}
