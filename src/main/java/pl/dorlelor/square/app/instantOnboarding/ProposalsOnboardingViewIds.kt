/*
 * Maps proposals onboarding steps to view ids, and unhandled steps to an empty list.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object ProposalsOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        // This is the same pattern as the transfer flows' TRANSFER_MENU, but with proposals_tabs
        // in place of transfer_tabs.
        Step.PROPOSALS_MENU -> listOf("top_bar", "proposals_tabs")
        Step.SEARCH_ENGINE -> listOf("proposals_input_search")
        Step.PROPOSALS_ADDITIONAL_INFO -> listOf("proposals_first_category")
        // Lists a tab id, a first-proposal id and an empty-state id together for one step.
        Step.PROPOSALS_IN_PROGRESS_INFO -> listOf(
            "proposals_in_progress_tab",
            "proposals_proposal_first_in_progress",
            "proposals_empty_state",
        )
        else -> emptyList()
    }
}
