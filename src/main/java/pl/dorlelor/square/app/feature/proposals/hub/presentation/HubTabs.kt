package pl.dorlelor.square.app.feature.proposals.hub.presentation

import pl.dorlelor.square.app.feature.instantonboarding.OnboardingFlow
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalTabView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection

class HubTabs(val tabs: TabSelection) {


    /**
     * title overrides TabSelection.TabItem, and instantOnboarding may be null.
     */
    data class Tab(
        override val title: RichText,
        val presentation: ProposalTabView,
        val instantOnboarding: OnboardingFlow?
    ) : TabSelection.TabItem

    companion object {
        /** A [Tab] in the argument names the hub presenter builds it with: the header is the tab's title. */
        fun HubTab(header: RichText, tab: ProposalTabView, instantOnboarding: OnboardingFlow?) =
            Tab(header, tab, instantOnboarding)
    }
}
