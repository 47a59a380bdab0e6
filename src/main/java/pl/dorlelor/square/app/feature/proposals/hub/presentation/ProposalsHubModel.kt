package pl.dorlelor.square.app.feature.proposals.hub.presentation

/** The hub's preselected section and selection flag, under the name the dashboard opens the hub with. */
typealias ProposalsHubModel = ProposalTabState
