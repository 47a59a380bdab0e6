/*
 * Builds the insurance list screen model from an InsurancesSummary. Title, description, refresh
 * header and info box are fixed, and two accordions are added. Owned policies are turned into rows
 * by InsuranceItemMapper according to type, and proposals become rows with a buy button. Either
 * accordion is null when its source list is empty. The entry point given at construction only
 * reaches the item mapper, where it decides amount tags and tap actions.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.list

import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.InsurancesSummary
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListModel
import pl.dorlelor.square.app.feature.insurance.list.SubtitledAccordionList
import pl.dorlelor.square.app.feature.insurance.list.TitledAccordionList
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.InsuranceTranslations

/**
 * entryPoint defaults to SERVICES, so rows show no amount tag and emit ListAction.Details unless
 * FINANCES is passed.
 */
class InsuranceListMapper(
    dateTimeProvider: DateTimeProvider,
    entryPoint: InsuranceListCategory = InsuranceListCategory.SERVICES,
) {

    /**
     * One item mapper per list mapper, built once with the same provider and entry point for every
     * row.
     */
    private val itemMapper = InsuranceItemMapper(dateTimeProvider, entryPoint)

    /**
     * The header button emits ListAction.Refresh.
     */
    private fun buildHeader() = TextAction(
        InsuranceTranslations.list().headerAction(),
        action = ListAction.Refresh
    )

    /**
     * The button hidden in the info box emits ListAction.Close.
     */
    private fun buildBottomBar(): AccordionInfoBoxModel {
        return AccordionInfoBoxModel(
            description = InsuranceTranslations.list().infoDescription(),
            term = InsuranceTranslations.list().infoTerm(),
            button = Button(
                Button.ButtonStyle.primary(),
                InsuranceTranslations.list().infoButton(),
                action = ListAction.Close
            )
        )
    }

    /**
     * A row's id and its buy chip hold equal BuyInsurance actions for the same proposal. Each test
     * tag is the proposals title suffixed with the proposal's index, 0 for the first.
     */
    private fun buildProposalItems(proposals: List<ContextualProposal>) = proposals.mapIndexed { index, proposal ->
        ButtonDescriptionOption(
            action = ListAction.BuyInsurance(proposal),
            text = proposal.name.asPlainText(),
            buttonChip = TextAction(
                InsuranceTranslations.list().buyButton(),
                action = ListAction.BuyInsurance(proposal)
            ),
            testTag = InsuranceTranslations.list()
                .proposalsTitle()
                .withSuffix(index)
                .tag()
        )
    }

    /**
     * The count in the subtitle is the size of the input list before mapping. With three policies
     * of which one is UNKNOWN it still reads "(3)" over two rows, and a section can show with no
     * rows at all.
     */
    private fun buildAccountsSection(insuranceSummary: InsurancesSummary): SubtitledAccordionList? {
        if (insuranceSummary.insurances.isEmpty()) return null
        return SubtitledAccordionList(
            title = InsuranceTranslations.list().insurancesTitle(),
            subtitle = "(${insuranceSummary.insurances.size})".asPlainText(),
            items = mapInsurances(insuranceSummary.insurances, InsuranceTranslations.list().insurancesTitle())
        )
    }

    /**
     * Without proposals the products accordion is left out of the model.
     */
    private fun buildProductsSection(insuranceSummary: InsurancesSummary): TitledAccordionList? {
        if (insuranceSummary.proposals.isEmpty()) return null
        return TitledAccordionList(
            title = InsuranceTranslations.list().proposalsTitle(),
            options = buildProposalItems(insuranceSummary.proposals)
        )
    }

    /**
     * A null list gives no rows. The tag suffix is the index in the input list, so dropped
     * policies leave gaps: if the item at index 1 is dropped, the remaining tags end in 0 and 2.
     * ACCOUNT, CARD and CREDIT share mapAccount, and UNKNOWN is always dropped.
     */
    fun mapInsurances(
        insurances: List<Insurance>?,
        baseTestTag: RichText
    ): List<StatefulListItem> {
        return insurances?.mapIndexedNotNull { index, insurance ->
            val itemTag = baseTestTag.withSuffix(index).tag()

            when (insurance.insuranceType) {
                Insurance.Type.ACCOUNT,
                Insurance.Type.CARD,
                Insurance.Type.CREDIT -> itemMapper.mapAccount(insurance, itemTag)

                Insurance.Type.HOME -> itemMapper.mapHome(insurance, itemTag)
                Insurance.Type.MOTOR -> itemMapper.mapMotor(insurance, itemTag)
                Insurance.Type.TOURIST -> itemMapper.mapTourist(insurance, itemTag)
                Insurance.Type.UNKNOWN -> null
            }
        } ?: emptyList()
    }

    /**
     * Every call builds a fresh model; the sections depend only on the given summary.
     */
    fun map(input: InsurancesSummary) = InsuranceListModel(
        title = InsuranceTranslations.list().title(),
        description = InsuranceTranslations.list().description(),
        header = buildHeader(),
        accountsSection = buildAccountsSection(input),
        productSection = buildProductsSection(input),
        bottomBar = buildBottomBar()
    )
}

/**
 * The full-offer box under the names this mapper passes: description is the text always shown, term the text and button the
 * button shown when the box is opened.
 */
private fun AccordionInfoBoxModel(description: RichText, term: RichText, button: Button) =
    AccordionInfoBoxModel(title = description, hiddenText = term, hiddenButton = button)

/** The proposal row under this mapper's names: the action as its id, text as its description, buttonChip as its button. */
private fun ButtonDescriptionOption(action: IdentifiablePlaceholder, text: RichText, buttonChip: TextAction, testTag: String) =
    ButtonDescriptionOption(id = action, description = text, button = buttonChip, testTag = testTag)

/** The products accordion with the proposal rows (options) as its items. */
private fun TitledAccordionList(title: RichText, options: List<ButtonDescriptionOption>) =
    TitledAccordionList(title = title, items = options)

/**
 * The screen model under this mapper's names: header is the check-offer button, accountsSection and productSection the
 * insurances and proposals accordions, bottomBar the full-offer box.
 */
private fun InsuranceListModel(
    title: RichText,
    description: RichText,
    header: TextAction,
    accountsSection: SubtitledAccordionList?,
    productSection: TitledAccordionList?,
    bottomBar: AccordionInfoBoxModel,
) = InsuranceListModel(
    title = title,
    description = description,
    checkOffer = header,
    insurances = accountsSection,
    proposals = productSection,
    fullOffer = bottomBar,
)
