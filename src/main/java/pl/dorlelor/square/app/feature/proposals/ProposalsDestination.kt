package pl.dorlelor.square.app.feature.proposals

import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.feature.proposals.ProposalsDestination.ProposalsFailure as HubDestination
import pl.dorlelor.square.app.feature.proposals.ProposalsDestination.ProposalsSuccess as ExternalDestination

/**
 * Where a proposal task leads: a found proposal opens its external web flow, otherwise the
 * proposals hub opens. The proposals routes unwrap the presentation of either case.
 */
sealed class ProposalsDestination {

    abstract fun unwrap(): Any

    class ProposalsSuccess(val presentation: ExternalScreen) : ProposalsDestination() {
        override fun unwrap(): ExternalScreen = presentation
    }

    class ProposalsFailure(val presentation: ProposalHubView) : ProposalsDestination() {
        override fun unwrap(): ProposalHubView = presentation
    }

    /** The cases under the names the callers build them by, through the aliases below. */
    companion object {
        fun ProposalsSuccess(presentation: ExternalScreen): ProposalsDestination = ExternalDestination(presentation)

        fun ProposalsFailure(presentation: ProposalHubView): ProposalsDestination = HubDestination(presentation)

        fun External(presentation: ExternalScreen): ProposalsDestination = ExternalDestination(presentation)

        fun Hub(presentation: ProposalHubView): ProposalsDestination = HubDestination(presentation)

        fun OpenHub(presentation: ProposalHubView): ProposalsDestination = HubDestination(presentation)
    }
}

typealias ProposalsResult = ProposalsDestination
typealias ProposalResult = ProposalsDestination
typealias ProposalsNavigation = ProposalsDestination
typealias ProposalNavigation = ProposalsDestination
typealias ProposalsState = ProposalsDestination
