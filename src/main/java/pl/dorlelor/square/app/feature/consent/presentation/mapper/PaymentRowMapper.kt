/*
 * Turns parts of a consent (the agreement, its payment detail and the prognosed fee and delivery
 * time) into MultiTitleRow list items, each with a translated caption. Most rows go through
 * rowWithCaption, which wraps a plain string title as rich text; a few build MultiTitleRow
 * directly. Rows for optional data return null when the source field is missing, so callers can
 * leave them out, while the reference, end-to-end id, fee and delivery date rows show "-" instead.
 * Rows that read products.first() or agreements.first() throw on an empty list. The object holds
 * no state, so rows can be built in any order.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.accountRow
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.mapper.productRowWithSpace as toProductRow
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.consent.ConsentTexts
import pl.dorlelor.square.lib.translations.transactionHistory.DetailsSections
import pl.dorlelor.square.lib.translations.consent.lookup.translatePeriodType
import pl.dorlelor.square.lib.translations.consent.lookup.translateTransferTime

internal object PaymentRowMapper {
	/**
	 * The title is the formatted recipient account number. The bank name becomes the description
	 * only when showBankName is true and the recipient has a bank with a name; otherwise the
	 * description is null.
	 */
	fun paymentRow(
		model: ConsentGetModel.Agreement.Detail.Payment,
		caption: RichText,
		showBankName: Boolean = true,
	) = with(model) {
		rowWithCaption(
			caption = caption,
			title = AccountNumberFormatter.formatNumber(recipient.accountNumber),
			description = (if (showBankName) recipient.bank?.name else null)
				?.createPlainText(),
		)
	}

	/**
	 * The amount label comes from MoneyOptionsMapper.toLabel, which is already rich text, so this
	 * row skips rowWithCaption.
	 */
	fun amountRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		MultiTitleRow(
			caption = Translations.ConsentTranslations.details.amount,
			title = MoneyOptionsMapper.toLabel(money = model.transferData.amount),
			description = null,
		)

	/**
	 * Translates the lowercased enum name of estimatedTime, so a constant named ABC becomes the
	 * key "abc". A null time or a null estimatedTime passes an empty key.
	 */
	fun standingOrderTransferTimeRow(time: PrognoseFeeAndTimeModel.TransferTime?): MultiTitleRow {
		val estimatedTime = time?.estimatedTime
		return rowWithCaption(
			caption = Translations.ConsentTranslations.details.estimatedDeliveryDate,
			title =
				Translations.ConsentTranslations
					.details
					.estimatedDeliveryDateType
					.translateTransferTime(estimatedTime?.name?.lowercase() ?: "")
					.resolve(),
		)
	}

	/**
	 * Always shows the first product, so an agreement with no products throws
	 * NoSuchElementException.
	 */
	fun senderAccountRow(model: ConsentGetModel.Agreement) =
		model.products.first().toProductRow(
			caption = Translations.ConsentTranslations.details.fromAccount,
		)

	/**
	 * Wraps the string title in plain rich text. The description and the message default to null,
	 * so most rows carry only a caption and a title.
	 */
	fun rowWithCaption(
		caption: RichText,
		title: String,
		description: RichText? = null,
		message: ClickableMessageModel? = null,
	) = MultiTitleRow(
		caption = caption,
		title = title.createPlainText(),
		description = description,
		message = message,
	)

	/** A row titled [title] showing [value]; ConsentRowMapper builds its rows this way. */
	fun row(title: RichText, value: String): MultiTitleRow = rowWithCaption(caption = title, title = value)

	/**
	 * Returns null when the owner is null or has no displayName.
	 */
	fun ownerRow(owner: ConsentGetModel.Agreement.Owner?) =
		owner
			?.displayName
			?.let {
				rowWithCaption(
					caption = Translations.ConsentTranslations.details.ownerName,
					title = it,
				)
			}

	/**
	 * Formats the estimated delivery date as day-month-year and falls back to "-" when the time or
	 * its date is missing.
	 */
	fun transferTimeRow(time: PrognoseFeeAndTimeModel.TransferTime?) =
		rowWithCaption(
			caption = Translations.ConsentTranslations.details.prognosedDeliveryDate,
			title = time?.estimatedDeliveryDate?.let { it.formatDayMonthYear() } ?: "-",
		)

	/**
	 * The fee label falls back to "-", but the tooltip message is attached on every call, even
	 * when no fee is known.
	 */
	fun feeRow(fee: PrognoseFeeAndTimeModel.Fee?) =
		with(Translations.ConsentTranslations.details) {
			MultiTitleRow(
				caption = prognosedFee,
				title =
					fee
						?.amount
						?.let(MoneyOptionsMapper::toLabel)
						?: "-".createPlainText(),
				description = null,
				message =
					ClickableMessageModel(
						null,
						prognosedFeeTooltip,
					),
			)
		}

	/**
	 * Returns null when the recipient has no address; the address string is shown as it is.
	 */
	fun recipientAddressRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.recipient.address?.let {
			rowWithCaption(
				caption = Translations.ConsentTranslations.details.recipientAddress,
				title = it,
			)
		}

	fun recipientNameRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		with(model.recipient) {
			rowWithCaption(
				caption = Translations.ConsentTranslations.details.recipientName,
				title = name,
			)
		}

	/**
	 * Returns null without a recurrence or an end date. The end date string is shown as given and
	 * is not reformatted, unlike the execution date.
	 */
	fun endDateRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.transferData.recurrence?.endDate?.let {
			rowWithCaption(
				caption = Translations.ConsentTranslations.details.transferRecurrenceEndDate,
				title = it,
			)
		}

	/**
	 * Builds the translation key from the enum name, so a period type constant X looks up
	 * "period_type_X"; it returns null when there is no recurrence or no period type.
	 */
	fun frequencyRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.transferData.recurrence?.periodType?.let { periodType ->
			rowWithCaption(
				caption = Translations.ConsentTranslations.details.transferRecurrencePeriodType,
				title = Translations.ConsentTranslations.details.periodType.translatePeriodType("period_type_${periodType.name}").resolve(),
			)
		}

	/**
	 * Present whenever a recurrence exists. periodValue is shown through toString, and no nested
	 * field is null-checked.
	 */
	fun executionDayRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.transferData.recurrence?.let { recurrence ->
			rowWithCaption(
				caption = Translations.ConsentTranslations.details.transferRecurrencePeriodValue,
				title = recurrence.periodValue.toString(),
			)
		}

	/**
	 * Returns null without a recurrence or a start date; the date string is passed through
	 * unchanged.
	 */
	fun startDateRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.transferData.recurrence?.startDate?.let { startDate ->
			rowWithCaption(
				caption = Translations.ConsentTranslations.details.transferRecurrenceStartDate,
				title = startDate,
			)
		}

	/**
	 * Looks up an account in the first product through ConsentMapper2.findRorVatAccount and
	 * returns null when it finds none.
	 */
	fun relatedAccountRow(model: ConsentGetModel.Agreement): MultiTitleRow? =
		ConsentMapper2.findRorVatAccount(model.products.first())?.let { account ->
			accountRow(
				base = account,
				caption = Translations.ConsentTranslations.details.relatedVatAccount,
			)
		}

	fun senderNameRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.sender?.let { sender ->
			sender.address?.let { senderAddress ->
				rowWithCaption(
					caption = Translations.ConsentTranslations.details.senderAddress,
					title = senderAddress,
				)
			}
		}

	fun senderAddressRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
		model.sender?.let { sender ->
			sender.name?.let { senderName ->
				rowWithCaption(
					Translations.ConsentTranslations.details.senderName,
					senderName,
				)
			}
		}

	/**
	 * Shows the model's tpp value under the third-party caption.
	 */
	fun modelMessageRow(model: ConsentGetModel) =
		rowWithCaption(
			caption = Translations.ConsentTranslations.details.thirdPartyName,
			title = model.tpp,
		)

	/**
	 * realizationDate is formatted as day-month-year and is not null-checked here.
	 */
	fun executionDateRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		rowWithCaption(
			caption = Translations.ConsentTranslations.details.transferDate,
			title = model.transferData.realizationDate.formatDayMonthYear(),
		)

	fun transferTitleRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		rowWithCaption(
			caption = Translations.ConsentTranslations.details.transferTitle,
			title = model.transferData.title,
		)

	/**
	 * A missing reference is shown as "-" so the row is always present.
	 */
	fun referenceRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		rowWithCaption(
			caption = DetailsSections.rows().referenceNumber(),
			title = model.reference ?: "-",
		)

	/**
	 * A missing end-to-end id is shown as "-", matching the reference row.
	 */
	fun endToEndIdRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		rowWithCaption(
			caption = ConsentTexts.endToEndIdLabel(),
			title = model.endToEndId ?: "-",
		)

	/**
	 * The title is the translated caption for the settlement system; see
	 * transferSettlementCaption.
	 */
	fun transferModeRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		MultiTitleRow(
			caption = Translations.ConsentTranslations.details.transferType,
			title = model.system.transferSettlementCaption(),
		)

	/**
	 * Only ZUS and KRUS recipient types get a brand icon with their info text; every other type
	 * gets null, so no icon is shown.
	 */
	fun socialInsuranceInfo(model: ConsentGetModel.Agreement.Detail.Payment): IconStyle? =
		when (model.recipient.type) {
			RecipientInfo.Type.ZUS -> IconStyle.BrandIcon(Translations.ConsentTranslations.details.relatedVatAccountZusInfo)
			RecipientInfo.Type.KRUS -> IconStyle.BrandIcon(Translations.ConsentTranslations.details.relatedVatAccountKrusInfo)
			else -> null
		}

	/** The consent's kind ("Typ zgody"), named by the type of the first agreement's first detail. */
	fun consentTypeRow(model: ConsentGetModel) =
		MultiTitleRow(
			caption = Translations.ConsentTranslations.details.agreementType,
			title = Translations.ConsentTranslations.details.agreementTypes
				.translate(model.agreements.first().details.first().type.name),
			description = null,
		)

	/**
	 * Uses the same account number formatting as paymentRow, but without a bank description.
	 */
	fun recipientAccountRow(model: ConsentGetModel.Agreement.Detail.Payment) =
		rowWithCaption(
			caption = Translations.ConsentTranslations.details.recipientAccountNumber,
			title = AccountNumberFormatter.formatNumber(model.recipient.accountNumber),
		)

	/**
	 * The when must stay exhaustive, so a new settlement constant will not compile until it gets a
	 * caption. INTERNAL reuses the general transferType text, which is also the row's caption.
	 */
	private fun ConsentGetModel.TransferSettlementType.transferSettlementCaption() =
		when (this) {
			ConsentGetModel.TransferSettlementType.ELIXIR -> Translations.ConsentTranslations.details.transferTypeElixir
			ConsentGetModel.TransferSettlementType.EXPRESS_ELIXIR -> Translations.ConsentTranslations.details.transferTypeExpressElixir
			ConsentGetModel.TransferSettlementType.SORBNET -> Translations.ConsentTranslations.details.transferTypeSorbnet
			ConsentGetModel.TransferSettlementType.INTERNAL -> Translations.ConsentTranslations.details.transferType
			ConsentGetModel.TransferSettlementType.SEPA -> Translations.ConsentTranslations.details.transferTypeSepa
			ConsentGetModel.TransferSettlementType.SWIFT -> Translations.ConsentTranslations.details.transferTypeSwift
		}
}

/** A row whose [message] is its accessory, the form the consent rows build. */
private fun MultiTitleRow(
	caption: RichText?,
	title: RichText,
	description: RichText?,
	message: ClickableMessageModel?,
): MultiTitleRow = MultiTitleRow(caption = caption, title = title, description = description, accessory = message)

/** [accountRow] under the argument name the related VAT account row passes. */
private fun accountRow(base: AccountBase, caption: RichText): MultiTitleRow = base.accountRow(caption)

/** The recipient's account type (ZUS, KRUS...), under the name the social insurance row reads it. */
private val ConsentGetModel.Agreement.Detail.Payment.Recipient.type get() = accountType
