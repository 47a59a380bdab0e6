package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyTextMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.lists.option.ListEntryItem
import pl.dorlelor.square.app.widget.lists.row.AmountRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.CreditsTranslations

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
			details.sum.subtract(it)
		}

	/**
	 * Used amount is sum minus remaining balance: a sum of 10 000.00 and a remaining balance of 2
	 * 500.00 give 7 500.00 used.
	 */
	override fun getUsedAmountRow(creditDetails: CreditDetails) = AmountRow(
		if (isMainAccount) CreditsTranslations.credits().summary().usedLabel()
		else CreditsTranslations.limit().summary().usedLabel(),
		MoneyTextMapper.toText(computeBalance(creditDetails))
	)

	override fun getMainSection(creditDetails: CreditDetails): CreditProgressItems {

		val progressModel = ProgressModel(creditDetails.progress)

		// Shows the remaining balance; when it is missing, 0.00 PLN is shown whatever the sum's
		// currency.
		val paid = MultiTitleRow(
			header = CreditsTranslations.limit().summary().remainingBalanceLabel(),
			description = MoneyOptionsMapper.toLabel(
				money = creditDetails.remainingBalance ?: Money.of(
					amount = "0.00",
					currency = Currency.pln()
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

	override fun getHeaderCaption() = null

	override fun getOverdueRows(creditDetails: CreditDetails): List<Any> =
		mutableListOf<Any>().apply {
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

	override fun getHeaderRows(creditDetails: CreditDetails): List<Any>? = null

	override fun getDetailRows(creditDetails: CreditDetails) = mutableListOf<Any>().apply {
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
					description = createPlainText(creditDetails.accountName)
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

}
