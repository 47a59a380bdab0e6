/*
 * Builds the whole AccountScreenModel for one AccountDetails. map calls one builder per section;
 * some builders are here (operations, cards, values, savings goal, statements link, banner) and
 * others are sibling mappers. Each builder returns null, or a section with fewer parts, when its
 * data or permission is missing. The constructor state steers the result: the user context decides
 * banner placements and card offer actions, the default account state goes to the details section
 * mapper, and the saving-goal date callback goes to SavingsGoalMapper. The private helpers at the
 * end adapt the names used here to widget constructors and domain members.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.ActionType as AccountPermissions
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.common.util.toTaggedText
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.card.presentation.formatCardTitle
import pl.dorlelor.square.app.feature.card.presentation.formatStatusText
import pl.dorlelor.square.app.feature.card.presentation.toOptionStatus
import pl.dorlelor.square.app.feature.common.presentation.ImageSource as Image
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.localizedName
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserFunctionalities
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.CardsAssociatedWithAccountModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.card.domain.Card

/**
 * Two company notions exist side by side. The isCompany parameter goes to RelatedCardsMapper and
 * into the model. buildCardsSection shadows it with its own check of the context type. Banner
 * placement uses context.isBusiness instead.
 */
class AccountScreenMapper(
    private val context: Context,
    private val defaultAccountState: StateFlow<CodedValue?>,
    private val initialSavingGoalDate: (LocalDate) -> Unit,
    private val marketingBannerProvider: BannerPlacementProvider,
    private val isCompany: Boolean,
) {

    /**
     * The when has no else branch, so every Account.Type needs its own entry; ROR and KO pick a
     * company placement for business contexts, e.g. a KO account in a business context uses
     * ACCOUNTS_KO_COMPANY.
     */
    private fun bannerFor(details: AccountDetails) = when (details.type) {
        Account.Type.ROR -> bannerFlow(
            marketingBannerProvider,
            if (context.isBusiness) BannerPlacementType.ACCOUNTS_ROR_COMPANY else BannerPlacementType.ACCOUNTS_ROR
        )

        Account.Type.RORW -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_ROR_W)
        Account.Type.KO -> bannerFlow(
            marketingBannerProvider,
            if (context.isBusiness) BannerPlacementType.ACCOUNTS_KO_COMPANY else BannerPlacementType.ACCOUNTS_KO
        )

        Account.Type.KOS -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_KOS)
        Account.Type.CKO -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_CKO)
        Account.Type.IKE -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_IKE)
        // Types without a placement get a read-only value holding null instead of a banner flow.
        Account.Type.IKE_S -> createReadOnlyValue(null)
        Account.Type.KOS_GO -> createReadOnlyValue(null)
        Account.Type.ROR_VAT -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_ROR_VAT)
        Account.Type.PRP -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_PRP)
        Account.Type.KOW -> bannerFlow(marketingBannerProvider, BannerPlacementType.ACCOUNTS_KOW)
        Account.Type.ROR_TECH -> createReadOnlyValue(null)
        Account.Type.OTHER -> createReadOnlyValue(null)
    }

    /**
     * Returns null only when proposals is null; a list with no ACCOUNT_OPERATIONS proposals still
     * gives a section with an empty button list.
     */
    private fun buildOperations(details: AccountDetails): AccountScreenModel.ActionSection? {
        val accountProposals = details.proposals ?: return null
        val title = Translations.Features.account.offersForYou
        // The index counts only the kept operation proposals: the second operation proposal's
        // button gets the tag of the title suffixed with 1, whatever other proposals come before
        // it.
        val buttons = accountProposals
            .filter { it.type == AccountDetails.AccountProposal.Type.ACCOUNT_OPERATIONS }
            .mapIndexed { index, proposal ->
                AccountScreenModel.ActionSection.ProposalButton(
                    proposal = proposal,
                    button = TextAction(
                        title = proposal.name.toTaggedText(title.forIndex(index).tag),
                    )
                )
            }

        return AccountScreenModel.ActionSection(
            title = title,
            proposals = buttons
        )
    }

    /**
     * The interest rates section comes entirely from PromotionMapper.
     */
    private fun buildInfoSection(details: AccountDetails): AccountScreenModel.InterestRatesSection? =
        PromotionMapper.map(details)

    @Suppress("LongMethod")
    private fun buildCardsSection(details: AccountDetails): CardsAssociatedWithAccountModel? {
        val proposals = details.proposals.orEmpty()
        val proposalList = proposals.map { it.type }
        // Proposals default to empty, so the checks below also work when none are present; a null
        // card list ends the section instead.
        val cards = details.relatedDebitCards ?: return null
        val accountsRorw = details.isRorw
        // Shadows the constructor's isCompany: here a company means the user context's type is
        // COMPANY.
        val isCompany = context.type == ContextType.COMPANY
        val isDebitProposal = proposalList.contains(AccountDetails.AccountProposal.Type.DEBIT_CARD)
        // The card order link also appears without a DEBIT_CARD proposal when a company user has
        // the PRODUCT_OFFER functionality.
        val isOfferEnabled = isCompany && context.functionalities.contains(UserFunctionalities.PRODUCT_OFFER)
        val title = Translations.Features.account.relatedDebitCards.title
        val canSetMultiCurrency = details.hasPermission(AccountPermissions.SET_MULTI_CURRENCY)
        // Only the first CONVERSION_POSSIBILITY proposal is used for the voucher button.
        val voucherProposal = proposals.firstOrNull {
            it.type == AccountDetails.AccountProposal.Type.CONVERSION_POSSIBILITY
        }
        // linkText becomes the section's empty label: the conversion order text with the
        // SET_MULTI_CURRENCY permission, otherwise the "no debit cards" text.
        val linkText = if (canSetMultiCurrency) {
            Translations.Features.account.relatedDebitCards.orderConversion
        } else {
            Translations.Features.account.relatedDebitCards.link
        }
        val cardsLabels = mutableListOf<StatusImageListItem>().apply {
            // Each row carries the card itself as its id, and the section title's tag suffixed
            // with the card's index as its test tag, so the first card uses forIndex(0).
            cards.forEachIndexed { index, cardInfo ->
                add(
                    StatusImageListItem(
                        payload = cardInfo,
                        image = Image.DocumentImage(path = StaticDocumentPath(cardInfo.imagePath)),
                        header = formatCardTitle(cardInfo).toPlainText(),
                        text = formatStatusText(cardInfo.status, cardInfo.validUntil)
                            .toPlainText(),
                        statusType = toOptionStatus(cardInfo.status),
                        divider = title.forIndex(index).tag,
                    )
                )
            }
        }
        // Company contexts open the debit card offer section; other contexts open the single debit
        // card offer.
        val orderDebitCard = if (isDebitProposal || isOfferEnabled) {
            val action = if (isCompany) {
                AccountAction.ShowOfferSection(OfferSection.Type.DEBIT_CARDS)
            } else {
                AccountAction.ShowOffer(OfferType.DEBIT_CARDS)
            }

            TextAction(
                title = Translations.Features.account.relatedDebitCards.orderDebitCard,
                action = action,
            )
        } else {
            null
        }
        // The voucher box appears for RORW accounts, or whenever a conversion proposal exists.
        val voucherAccordion = if (accountsRorw || voucherProposal != null) {
            // Button priority is the conversion proposal's button first, then a SetMultiCurrency
            // button when that permission is held, else no button; e.g. a RORW account with
            // neither gets the box without a button.
            val actionButton = voucherProposal?.let { proposal ->
                Button(
                    style = Button.ButtonStyle.primary(),
                    text = localizedName(proposal).toPlainText(),
                    action = AccountAction.ShowProposal(proposal),
                )
            } ?: if (canSetMultiCurrency) {
                Button(
                    style = Button.ButtonStyle.primary(),
                    text = Translations.Features.account.relatedDebitCards.orderPrepaidDebitCard,
                    action = AccountAction.SetMultiCurrency,
                )
            } else {
                null
            }

            Accordion(
                title = Translations.Features.account.relatedDebitCards.prepaidCardsTitle,
                description = Translations.Features.account.relatedDebitCards.prepaidCardsDescription,
                button = actionButton,
            )
        } else {
            null
        }

        // Keyword arguments are passed to the local adapter, which renames them to the widget's
        // own fields.
        return CardsAssociatedWithAccountModel(
            title = title,
            linkText = linkText,
            cards = cardsLabels,
            offerOrderSection = orderDebitCard,
            voucherAccordion = voucherAccordion,
        )
    }

    private fun buildDetailsSection(details: AccountDetails): AccountScreenModel.FoundsEditSection? {
        // Without a safe there is no values section; otherwise SafeMapper builds it from the whole
        // details.
        details.funds ?: return null

        return ValuesMapper.map(details)
    }

    private fun buildSavingsGoal(details: AccountDetails): AccountScreenModel.AmountSection? {
        // No savings goal means no section; SavingsGoalMapper gets a lambda that returns the date
        // callback given to this class.
        val goal = details.savingsGoal ?: return null

        return SavingsGoalMapper {
            initialSavingGoalDate
        }
            .mapSavingsGoal(goal)
    }

    private fun buildStatementsLink(details: AccountDetails): TextAction? {
        // The link needs at least one of the two billing permissions.
        if (!details.hasAnyPermission(
                AccountPermissions.VIEW_BILLINGS_AND_FEE_STATEMENTS,
                AccountPermissions.VIEW_BILLINGS
            )
        ) {
            return null
        }

        // The longer title needs both the fee statements permission and a company role, e.g. a
        // company account holding only VIEW_BILLINGS gets the plain statements title.
        val title = if (details.hasSettlements && details.isCompanyAccount) {
            Translations.Features.account.statementsAndSettlements
        } else {
            Translations.Features.account.statements
        }
        // Built with a title only; no action is set here.
        return TextAction(title)
    }

    /**
     * Builds every section from the same details; a fresh AccountDetailsSectionMapper is made on
     * each call with the default account state flow and the context.
     */
    fun map(input: AccountDetails): AccountScreenModel {
        val accountDetailsMapper = AccountDetailsSectionMapper(defaultAccountState, context).toPresentation(input)
        val savingsGoal = buildSavingsGoal(input)
        val exchangeDetails = AccountInfoMapper.map(input)
        val vatDetails = RorVatMapper.map(input)
        val valuesSection = buildDetailsSection(input)
        val associatedCardsSection = buildCardsSection(input)
        val accountInformation = AccountDetailsMapper.toViewModel(input)
        val operationsSection = buildOperations(input)
        val statementsLink = buildStatementsLink(input)

        return AccountScreenModel(
            details = input,
            accountDetailsSection = accountDetailsMapper,
            savingsGoal = savingsGoal,
            exchangeDetails = exchangeDetails,
            vatDetails = vatDetails,
            companyProxy = createReadOnlyCell(CompanyProxyMapper.map(input)),
            relatedInfo = buildInfoSection(input),
            relatedCards = RelatedCardsMapper.map(input, isCompany),
            valuesSection = valuesSection,
            associatedCardsSection = associatedCardsSection,
            accountInformation = accountInformation,
            actionsSection = operationsSection,
            statementsLink = statementsLink,
            banner = bannerFor(input),
            isCompany = isCompany,
        )
    }
}

/** The account's safe (the funds it holds) and its editor section (SafeMapper builds it). */
private val AccountDetails.funds get() = safe
/**
 * Passes the whole details to SafeMapper, after buildDetailsSection has checked that a safe
 * exists.
 */
private object ValuesMapper {
    fun map(details: AccountDetails) = SafeMapper.map(details)
}

/** The account's related debit cards. */
private val AccountDetails.relatedDebitCards get() = cards

/** A card's status as the row's status, and a proposal's name, in the argument form called here. */
private fun toOptionStatus(status: Card.Status) = status.toOptionStatus()
private fun localizedName(proposal: ProposalHubItem) = proposal.localizedName()

/** A card row under the argument names passed here: the card, its image, title, status line, status and tag. */
private fun StatusImageListItem(
    payload: Card.RelatedDebitCard,
    image: Image,
    header: RichText,
    text: RichText,
    statusType: StatusImageListItem.ListItemStatus,
    divider: String,
) = StatusImageListItem(id = payload, image = image, title = header, description = text, status = statusType, testTag = divider)

/** The prepaid (voucher) cards' info box: its title, the text shown on expanding and the order button. */
private fun Accordion(title: RichText, description: RichText, button: Button?) =
    AccordionInfoBoxModel(title = title, hiddenText = description, hiddenButton = button)

/**
 * The associated cards section under the argument names passed here: the order (or conversion)
 * link text is the section's only free label, the card order button its add button and the
 * voucher info box its info box.
 */
private fun CardsAssociatedWithAccountModel(
    title: RichText,
    linkText: RichText,
    cards: List<StatusImageListItem>,
    offerOrderSection: TextAction?,
    voucherAccordion: AccordionInfoBoxModel?,
) = CardsAssociatedWithAccountModel(cards = cards, title = title, emptyLabel = linkText, addButton = offerOrderSection, infoBox = voucherAccordion)

/** The associated cards' label for an account without multi-currency: "no debit cards" (account.debit_cards.empty_text). */
private val Translations.Features.FeatureAccount.RelatedDebitCards.link
    get() = Translations.AccountTranslations.current.debitCards.emptyText

/** The operations section's title (account.details.offers_for_you); no bundle holds it, the server's texts fill it. */
private val Translations.Features.FeatureAccount.offersForYou
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(Translations.AccountTranslations.current, "offers_for_you"))

/** A row's title tagged with the row's index, as the proposal buttons and card rows tag theirs. */
private fun RichText.forIndex(index: Int): RichText = withSuffix(index)

/** Company accounts are those with a company role; settlements come with the billings and fee statements permission. */
private val AccountDetails.isCompanyAccount get() = hasCompanyRole()
private val AccountDetails.hasSettlements get() = hasPermission(AccountPermissions.VIEW_BILLINGS_AND_FEE_STATEMENTS)
