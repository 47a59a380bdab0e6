/*
 * Immutable pair of an offer section type and whether its tab is selected. The constructor takes
 * the type first and the flag second.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation;

import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection;

public final class ProposalTabState {
    private final boolean selected;
    private final OfferSection.Type type;

    public ProposalTabState(OfferSection.Type type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public final OfferSection.Type getType() {
        return this.type;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
