/*
 * Lists the deposit offers a user can move an existing deposit into, then builds a deposit
 * creation screen for the offer they pick. The title task fetches deposit offers filtered by the
 * source deposit's account name and keeps the proposals from the first tab's sections. It maps
 * each proposal to a list item with its own DepositBridge and records that bridge in
 * presentationsByProposal. createEditor later reads the bridge to prefill the term from the
 * selected variant. The title must have loaded a proposal before it is opened, or the term is left
 * unset.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.recreate

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubRoute
import pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge
import pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper.OfferProposalItemMapper
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.lib.translations.Translations

class DepositRecreatePresenter(
    private val offerRepository: ProposalHubRepository,
    override val picker: RichText,
    private val sourceType: DepositAction,
    private val sourceDeposit: DepositDetails,
    private val presentationFactory: AppComponent
) : BasePresentation(), DepositRecreateScreen {

    /**
     * Written only in loadProposalItems and read in buildDepositPresentation. Entries are never
     * removed here, so bridges from every load stay in the map for the presenter's lifetime.
     */
    private val presentationsByProposal = mutableMapOf<OfferProposal, DepositBridge?>()

    /**
     * An empty list switches the header and row to the no-offers texts, using a flag row instead
     * of a text row. In both cases entities carries the loaded items, so the empty case passes an
     * empty list.
     */
    override val title = GuardedTask {
        val ui = loadProposalItems()

        RecreateContent(
            content = if (ui.isEmpty()) listOf(
                ButtonHeader(title = Translations.DepositTranslations.recreate.noOffers.title),
                TaggedFlagRow(description = Translations.DepositTranslations.recreate.noOffers.description)
            ) else listOf(
                ButtonHeader(title = Translations.DepositTranslations.recreate.offers.title),
                TaggedTextRow(description = Translations.DepositTranslations.recreate.offers.description)
            ),
            entities = ui
        )
    }

    // Only proposals offering at least one deposit variant are listed
    private suspend fun loadProposalItems() =
        offerRepository.fetchOffers(
            type = OfferType.DEPOSITS,
            filter = sourceDeposit.accountName
        )
            .tabs
            .firstOrNull()
            ?.sections
            ?.flatMap { section -> section.proposals }
            ?.filter { it.depositData?.variants?.isNotEmpty() == true }
            ?.map { proposal ->
                val bridge = proposal.depositData?.let {
                    // The bridge is bound to the presenter's lifecycle scope, so its work ends
                    // with the presenter.
                    DepositBridge(it, lifecycle.scope())
                }
                // Stored so a later selection of this proposal can find the variant the user
                // picked in its item.
                presentationsByProposal[proposal] = bridge
                OfferProposalItemMapper(
                    item = proposal,
                    bridge = bridge
                ).toViewModel(0)
            }
            ?: emptyList()

    /**
     * Only a deposit proposal route can yield a screen. Any other placeholder, or a proposal that
     * cannot be built, gives Empty.
     */
    override fun createEditor(entity: Placeholder): RecreateState =
        when (entity) {
            is HubRoute.DepositProposalRoute -> {
                val presentation = buildDepositPresentation(sourceType, entity.proposal)
                if (presentation == null) RecreateState.Empty else RecreateState.Ready(presentation)
            }

            else -> RecreateState.Empty
        }

    private fun buildDepositPresentation(
        depositAction: DepositAction,
        proposal: OfferProposal,
    ): DepositCreateScreen? {
        // A proposal without deposit data has nothing to open, so the caller gets Empty.
        val depositParams = proposal.depositData
            ?: return null

        // If the proposal was never loaded through the title, or no variant is selected,
        // termMonths becomes null.
        val bridge = presentationsByProposal[proposal]
        val selectedVariant = bridge?.selectedVariant

        // Offer id and name come from the proposal. The account, available funds, money-in account
        // and account name (used as the description) come from the deposit being recreated.
        val componentForm = presentationFactory.createDepositCreatePresentation(
            DepositCreateParams(
                idOffer = depositParams.idOffer,
                depositName = proposal.name,
                accountNumber = sourceDeposit.depositAccount,
                termMonths = selectedVariant?.period,
                amount = sourceDeposit.availableFunds,
                description = sourceDeposit.accountName,
                sourceType = depositAction,
                moneyInOutAccount = sourceDeposit.moneyInAccount
            )
        )

        return componentForm
    }
}
