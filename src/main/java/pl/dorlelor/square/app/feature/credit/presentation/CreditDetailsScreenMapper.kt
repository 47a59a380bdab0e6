/*
 * Builds the whole credit details screen state from one CreditDetails. createScreen fills the
 * product header, status notices, action buttons, banner and proposal footer itself, and takes the
 * balance, insurance, overdue, header, detail and amount sections from the injected
 * CreditDetailsMapper. The default-deposit flow is mapped, not read once, so the header's default
 * flag follows later changes of that flow. Proposals are split by type: CREDIT_LIMIT feeds a
 * status row, CREDIT_REPAYMENT the repayment button, and every type but CREDIT_REPAYMENT the
 * footer. Permission checks on the details decide which buttons and whether the default flag
 * appear.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.ActionType.REPAYMENT
import pl.dorlelor.square.app.common.domain.ActionType.VIEW_HISTORY
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.mapState
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerFlows
import pl.dorlelor.square.app.feature.banner.presentation.provider.MarketingBannerProvider
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.ServicingBank.GNB
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.CAR
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.CASH
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.CONSOLIDATION
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.INVESTMENT
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.LIMIT
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.MORTGAGE
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.REVOLVING_LOAN
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails.Type.UNKNOWN
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal.Type.CREDIT_LIMIT
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal.Type.CREDIT_REPAYMENT
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.CreditsTranslations
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

class CreditDetailsScreenMapper(
	private val defaultDepositFlow: StateFlow<CodedValue?>,
	private val modelMapper: CreditDetailsMapper,
	private val bannerProvider: MarketingBannerProvider
) {

	/**
	 * Appends the status notices. The bank notice comes first when it applies. Then at most one of
	 * the suspended, terminated, overdue or overpayment notices is added, in that priority. The
	 * credit limit proposal row goes next to the overdue or overpayment notice, or stands alone.
	 * Example: a suspended credit with arrears and a CREDIT_LIMIT proposal gets only the suspended
	 * notice and no proposal row.
	 */
	private fun MutableList<Any>.addStatusRows(details: CreditDetails) {

		// Only an amount above zero counts, so a null, zero or negative overpayment or overdue
		// adds no notice.
		val hasOverpayment = details.overpayment != null && details.overpayment.amount > Amount.zero()
		val hasTotalOverdue = details.totalOverdue != null && details.totalOverdue.amount > Amount.zero()
		val isRepaymentSuspended = details.status == CreditDetails.Status.REPAYMENT_SUSPENDED
		val isTerminated = details.status == CreditDetails.Status.TERMINATED
		val hasBankNotice = details.servicingBank == GNB
		// Only presence is tested here; addCreditLimitRow looks up the same first CREDIT_LIMIT
		// proposal again.
		val hasCreditLimit = details.proposals.firstOrNull { it.type == CREDIT_LIMIT } != null

		// With all flags false the branches below would add nothing anyway, so this only leaves
		// early.
		if (!hasTotalOverdue && !isRepaymentSuspended && !isTerminated && !hasOverpayment && !hasCreditLimit && !hasBankNotice)
			return

		// This check sits outside the else-if chain, so a GNB credit always shows this notice
		// first, next to whatever the chain adds.
		if (hasBankNotice)
			add(
				BorderedTextItem(
					IconStyle.BrandIcon(CreditsTranslations.creditDetails().notices().bankNotice())
				)
			)

		if (isRepaymentSuspended)
			add(
				BorderedTextItem(
					IconStyle.OrangeIcon(CreditsTranslations.creditDetails().notices().repaymentSuspended())
				)
			)
		else if (isTerminated)
			add(BorderedTextItem(
				IconStyle.RedIcon(CreditsTranslations.creditDetails().notices().terminated())
			))
		else if (hasTotalOverdue) {
			add(
				BorderedTextItem(
					IconStyle.RedIcon(CreditsTranslations.creditDetails().notices().totalOverdue())
				)
			)
			// With arrears, the limit proposal row follows the red overdue notice.
			addCreditLimitRow(this, details)
		} else if (hasOverpayment) {
			// With an overpayment, the limit proposal row comes before the overpayment notice, the
			// reverse of the overdue order.
			addCreditLimitRow(this, details)
			add(
				BorderedTextItem(
					IconStyle.BrandIcon(CreditsTranslations.creditDetails().notices().overpayment())
				)
			)
		} else if (hasCreditLimit) {
			addCreditLimitRow(this, details)
		}

	}

	private fun addCreditLimitRow(
		list: MutableList<Any>,
		details: CreditDetails
	) {

		val proposal = details.proposals.firstOrNull { it.type == CREDIT_LIMIT }

		proposal?.let {

			// The proposal's name is the row's text. A tap action exists only when the proposal
			// has a description, which becomes that action's text.
			list.add(
				BorderedTextItem(
					IconStyle.AddIcon(createPlainText(it.name)),
					it.description?.let { description ->
						TextAction(
							createPlainText(description),
							action = CreditAction.ShowProposal(proposal)
						)
					}
				)
			)
		}

	}

	/**
	 * UNKNOWN and CONSOLIDATION get a read-only holder of null, so the banner slot is never null.
	 * Every other type uses its placement's banner flow. The when has no else, so a new Type value
	 * won't compile until it is mapped here.
	 */
	private fun bannerFor(details: CreditDetails): StateHolder<*> =
		when(details.type) {
			UNKNOWN -> createReadOnlyValue(null)
			LIMIT -> BannerFlows.bannerFlow(bannerProvider, BannerPlacementType.FINANCE_CREDIT_LIMIT)
			CAR -> BannerFlows.bannerFlow(bannerProvider, BannerPlacementType.FINANCE_CREDIT_CAR)
			MORTGAGE -> BannerFlows.bannerFlow(bannerProvider, BannerPlacementType.FINANCE_CREDIT_MORTGAGE)
			CASH -> BannerFlows.bannerFlow(bannerProvider, BannerPlacementType.FINANCE_CREDIT_CASH)
			INVESTMENT -> BannerFlows.bannerFlow(bannerProvider, BannerPlacementType.FINANCE_CREDIT_INVESTMENT)
			REVOLVING_LOAN -> BannerFlows.bannerFlow(bannerProvider, BannerPlacementType.FINANCE_CREDIT_REVOLVING_LOAN)
			CONSOLIDATION -> createReadOnlyValue(null)
		}

	/**
	 * The repayment button comes before history. listOfNotNull drops a button whose permission is
	 * missing, and also a repayment button that buildRepaymentButton returned as null.
	 */
	private fun buildActions(details: CreditDetails) = CreditScreenState.CreditInteractions(
		listOfNotNull(
			if (details.hasAction(REPAYMENT)) buildRepaymentButton(details) else null,
			if (details.hasAction(VIEW_HISTORY)) TextAction(
				text = CreditsTranslations.creditDetails().buttons().history(),
				action = CreditAction.ShowCredit(details)
			) else null
		)
	)



	private fun buildProposalSection(
		credit: CreditDetails,
	): List<Any>? {
		// CREDIT_REPAYMENT proposals are left out because the repayment button opens them.
		// CREDIT_LIMIT proposals stay, so such a proposal can show both as a status row and here.
		val offerRows = credit.proposals.filter { it.type != CREDIT_REPAYMENT }

		// Returns null rather than an empty list, so the footer slot stays unset when there is no
		// offer.
		if (offerRows.isEmpty()) return null
		// A header, then one row per offer in the proposals' order. A proposal without a
		// description shows its name as both title and description.
		return buildList<Any> {
			add(ButtonHeader(CreditsTranslations.creditDetails().proposalsHeader()))
			addAll(
				offerRows.map { proposal ->
					StatefulListItem(
						action = CreditAction.ShowProposal(proposal),
						null,
						description = (proposal.description?.let { createPlainText(it) } ?: createPlainText(proposal.name)),
						label = proposal.name,
					)
				}
			)
		}
	}

	private fun makeDefaultAction(
		defaultDepositFlow: StateFlow<CodedValue?>,
		details: CreditDetails
	): StateHolder<*>? {
		// Without MAKE_AS_DEFAULT there is no flag at all. Otherwise the flag is true while the
		// flow's current default code equals this credit's code.
		return if (details.hasAction(ActionType.MAKE_AS_DEFAULT))
			defaultDepositFlow.mapState { it?.code == details.code }
		else null
	}

	/**
	 * A tap on the header emits CreditAction.Retry, and the header has no secondary text.
	 */
	private fun buildHeader(details: CreditDetails) = SelectableHeader(
		action = CreditAction.Retry,
		label = RowMapper.createRow(
			header = details.header,
			description = details.coOwner,
			dividerAtTheBottom = true
		),
		null,
		isDefault = makeDefaultAction(defaultDepositFlow, details),
		textForTrackName = "credit.details.buttons.default_deposit_button"
	)

	/**
	 * A CREDIT_REPAYMENT proposal wins over a transfer. Without one, TELDEVO credits open an own
	 * transfer preset to this credit's id, any other bank opens an empty domestic transfer, and no
	 * servicing bank gives null.
	 */
	private fun buildRepaymentButton(details: CreditDetails): TextAction? =
		   CreditsTranslations.creditDetails().buttons().repayment().let {
			// Only the first CREDIT_REPAYMENT proposal is used. The outer `it` (the button text)
			// is shadowed only inside firstOrNull's predicate, so both TextActions below use the
			// translated label.
			details.proposals.firstOrNull { it.type == CREDIT_REPAYMENT }?.let { proposal ->
				TextAction(
					text = it,
					action = CreditAction.ShowOffer(proposal)
				)
			} ?:
			details.servicingBank?.let { bankCode ->
				TextAction(
					text = it,
					action = CreditAction.OpenTransfer(
						when (bankCode) {
							CreditDetails.ServicingBank.TELDEVO ->
								OwnTransferEntryModel(recipient = TransferRecipient.RecipientById(details.id))
							else -> DomesticTransferEntryModel()
						}
					)
				)
			}
		}


	/**
	 * Every section is rebuilt on each call. The banner and default flag are state holders, so
	 * those two keep following their flows after the state is built.
	 */
	fun createScreen(
		creditDetails: CreditDetails
	) = CreditScreenState(
		header = buildHeader(creditDetails),
		balance = modelMapper.getBalanceRow(creditDetails),
		bottom = modelMapper.getInsuranceSection(creditDetails),
		status = buildList<Any> { addStatusRows(creditDetails) },
		interactions = buildActions(creditDetails),
		statusSection = modelMapper.getOverdueRows(creditDetails),
		manageAccount = modelMapper.getHeaderRows(creditDetails),
		detailsRows = modelMapper.getDetailRows(creditDetails),
		limitRows = modelMapper.getAmountRows(creditDetails),
		banner = bannerFor(creditDetails),
		actions = buildProposalSection(creditDetails),
	)

}

// The screen state under the names this mapper fills it by, each section in the screen's slot of the same role: the
// balance is the remaining repayment, the mapper's one progress section the summary, the status notices the product
// items under it, the header rows (the repayment header and its proposal) the repayment section (extraItems), the
// overdue rows the arrears section (optionalInfo), the detail rows (opened by the additional-info header) the additional
// info, the amount rows the main section's list, the proposals the footer.
private fun CreditScreenState(
	header: SelectableHeader,
	balance: ListRowCaptionModel,
	bottom: CreditProgressItems?,
	status: List<*>,
	interactions: CreditScreenState.CreditInteractions,
	statusSection: List<*>?,
	manageAccount: List<*>,
	detailsRows: List<*>,
	limitRows: List<*>,
	banner: StateHolder<*>,
	actions: List<*>?,
) = CreditScreenState(
	productHeader = header,
	remainingRepayment = balance,
	summary = bottom,
	productItems = status,
	creditInteractionList = interactions,
	mainCreditInfo = limitRows,
	extraItems = manageAccount,
	optionalInfo = statusSection,
	additionalInfo = detailsRows,
	banner = banner,
	footerItems = actions,
)

/**
 * CreditDetails acts as the PermissionChecker here, so hasAction asks its hasPermission for the
 * given action type.
 */
private fun PermissionChecker.hasAction(action: ActionType) = hasPermission(action)

/** A proposal's row: the proposal it opens, its description and its name. */
private fun StatefulListItem(action: IdentifiablePlaceholder, value: RichText?, description: RichText, label: String) =
	StatefulListItem(id = action, value = value, title = createPlainText(label), description = description)

/** The product header: the action a tap emits, the product's label, and the default-product flag with its test tag. */
private fun SelectableHeader(
	action: Placeholder,
	label: RichText,
	secondaryText: RichText?,
	isDefault: StateHolder<*>?,
	textForTrackName: String,
) = SelectableHeader(id = action, text = label, secondaryText = secondaryText, status = isDefault, isSelectedTestTag = textForTrackName)

/** The credit's label and its co-owner badge, as the header row shows them. */
private val CreditDetails.header: String get() = displayLabel

private val CreditDetails.coOwner: Boolean? get() = isCoOwner

/**
 * The third flag is passed on as isCredit; buildHeader passes true.
 */
private fun RowMapper.createRow(header: String, description: Boolean?, dividerAtTheBottom: Boolean) =
	createRow(label = header, isCoowner = description, isCredit = dividerAtTheBottom)
