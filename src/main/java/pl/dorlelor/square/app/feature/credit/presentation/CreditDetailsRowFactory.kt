package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.IdentifiedListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.CreditsTranslations
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.lib.translations.credits.CreditsGeneralTranslations
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItem

/**
 * Row mapper for LIMIT credits. isMainAccount selects the credits or limit translations, and
 * whether the account name is read-only or editable.
 */
class CreditDetailsRowFactory(
	private val isMainAccount: Boolean,
	private val editNameModel: EditableInputOption
) : CreditDetailsMapper {

	// Sum minus the remaining balance; a missing remaining balance counts as zero.
	private fun computeBalance(details: CreditDetails) =
		(details.remainingBalance ?: Money.of("0.00", details.sum.currency)).let {
			// The zero fallback takes the sum's currency, so both operands share one currency.
			details.sum - it
		}

	/**
	 * Used amount is sum minus remaining balance: a sum of 10 000.00 and a remaining balance of 2
	 * 500.00 give 7 500.00 used.
	 */
	fun getUsedAmountRow(creditDetails: CreditDetails) = AmountRow(
		if (isMainAccount) CreditsTranslations.credits().summary().usedLabel()
		else CreditsTranslations.limit().summary().usedLabel(),
		MoneyOptionsMapper.toText(computeBalance(creditDetails))
	)

	override fun getMainSection(creditDetails: CreditDetails): CreditProgressItems {

		val progressModel = ProgressModel(creditDetails.progress)

		// Shows the remaining balance; when it is missing, 0.00 is shown in the sum's
		// currency.
		val paid = MultiTitleRow(
			header = CreditsTranslations.limit().summary().remainingBalanceLabel(),
			description = MoneyOptionsMapper.toLabel(
				money = creditDetails.remainingBalance ?: Money.of(
					amount = "0.00",
					currency = creditDetails.sum.currency
				)
			)
		)

		val total = MultiTitleRow(
			header = CreditsTranslations.creditDetails().progress().totalLabel(),
			description = MoneyOptionsMapper.toLabel(
				money = creditDetails.sum
			)
		)

		return CreditProgressItems(
			progress = progressModel,
			repaid = paid,
			availableFunds = total
		)
	}

	override fun getHeaderCaption() = getDefaultCaption()

	override fun getOverdueRows(creditDetails: CreditDetails): List<ListItem> =
		mutableListOf<ListItem>().apply {
			// At most one row, and an empty list when there is no installment account.
			creditDetails.accountForInstallments?.also { account ->
				add(
					ListEntryItem(
						action = CreditAction.OpenAccount(account),
						caption = CreditsTranslations.limit().summary().accountLabel(),
						label = RowMapper.createRow(
							header = account.header,
							description = account.coOwner,
							dividerAtTheBottom = true
						),
						text = MoneyOptionsMapper.toLabel(account.availableBalance),
						description = createPlainText(MaskedAccountMapper.maskNumber(account.accountNumber))
					)
				)
			}

		}.toList()

	override fun getHeaderRows(creditDetails: CreditDetails): List<ListItem> = emptyList()

	override fun getDetailRows(creditDetails: CreditDetails) = mutableListOf<ListItem>().apply {
		addTitleRow(this)

		// The limit variant has no name label; its name comes from the editable option added
		// below.
		val (numberHeader, startDateHeader, nameHeader)
		= if (isMainAccount)
			CreditsTranslations.credits().let {
				Triple(it.details().numberLabel(), it.details().startDateLabel(), it.details().nameLabel())
			}
		else CreditsTranslations.limit().let {
			Triple(it.details().numberLabel(), it.details().startDateLabel(), null)
		}

		if (isMainAccount) {
			add(
				MultiTitleRow(
					header = nameHeader,
					description = createPlainText(creditDetails.displayLabel)
				)
			)
		} else {
			add(editNameModel)
		}
		add(
			MultiTitleRow(
				header = numberHeader,
				description = creditDetails.accountNumber
			)
		)
		// Row order: title, name, number, status, limit rows, start date, then signing date only
		// when present.
		addStatusRowsForInfo(this, creditDetails)
		addLimitRows(this, creditDetails)
		add(
			MultiTitleRow(
				header = startDateHeader,
				description = createPlainText(DateFormats.formatDayMonthYear(creditDetails.startDate))
			)
		)
		creditDetails.signingDate?.let {
			add(
				MultiTitleRow(
					header = CreditsTranslations.limit().details().signingDateLabel(),
					description = createPlainText(DateFormats.formatDayMonthYear(it))
				)
			)
		}
	}.toList()

	// The interface's sections this mapper takes as they are; the summary row is the used amount (label and value, as
	// the summary row's caption and title). A limit shows no header section (getHeaderRows), so no repayment proposal is
	// reached. CreditDetails holds no prepaid, installments-shown or hidden-amount flag, so none is set (as the
	// unsupported type's mapper).
	override fun getBalanceRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

	override fun getInsuranceSection(details: CreditDetails): CreditProgressItems? = null

	override fun getAmountRows(details: CreditDetails): List<ListItem> = buildList { addAmountRows(details) }

	override fun getSummaryRow(details: CreditDetails): ListRowCaptionModel = getUsedAmountRow(details)

	override fun isPrepaid(details: CreditDetails): Boolean = false

	override fun isInstallmentsShown(details: CreditDetails): Boolean = false

	override fun isAmountHidden(details: CreditDetails): Boolean = false

	override fun MutableList<ListItem>.addRepaymentProposal(details: CreditDetails) {
	}

	/** The section title: the interface's additional-info header. */
	private fun addTitleRow(list: MutableList<ListItem>) = list.addHeaderRow()

	/** The additional info's status rows, as the other credits show them: the overpayment, then the arrears. */
	private fun addStatusRowsForInfo(list: MutableList<ListItem>, details: CreditDetails) {
		list.addFeeRow(details)
		list.addTotalRows(details)
	}

	/** The limit's terms, in the other credits' order: its currency, then its rate. */
	private fun addLimitRows(list: MutableList<ListItem>, details: CreditDetails) {
		list.addTermRow(details)
		list.addRateRow(details)
	}
}

// The limit's data under the names this mapper reads: the remaining balance is the limit's balance (the available
// limit, which CreditDetails.effectiveSum takes for a limit), its progress the credit's rate, the account for
// installments the related account (the main section's related_account row), its number the contract number.

private val CreditDetails.remainingBalance: Money? get() = balance

private val CreditDetails.progress: Double get() = rate

private val CreditDetails.accountForInstallments: Account? get() = relatedAccount

private val CreditDetails.accountNumber: RichText get() = createPlainText(contractNumber)

private val Account.header: String get() = title

private fun MoneyOptionsMapper.toText(money: Money) = toLabel(money)

private fun AmountRow(label: RichText, text: RichText) = ListRowCaptionModel(caption = label, title = text)

private fun MultiTitleRow(header: RichText?, description: RichText) = MultiTitleRow(caption = header, title = description)

private fun ListEntryItem(action: CreditAction, caption: RichText, label: RichText, text: RichText, description: RichText) =
	IdentifiedListItem(id = action, value = text, caption = caption, title = label, description = description)

private fun RowMapper.createRow(header: String, description: Boolean?, dividerAtTheBottom: Boolean) =
	createRow(label = header, isCoowner = description, isCredit = dividerAtTheBottom)

/** The used amount's label: the credits node holds none, the limit's main section "Wykorzystano" is the only one. */
private fun CreditsGeneralTranslations.summary() = CreditsTranslations.limit.summary()
