/*
 * Turns a transfer recipient of any of its three kinds into a Recipient.Request for saving.
 * toRequest dispatches on the kind, and each private mapper fills the request through the
 * file-private invoke on Request's companion, which maps its argument names onto the request's own
 * field names. The tax mapper builds its TaxDeclarationData the same way and reads the default
 * office name through a small chain of anonymous objects over the translations. Optional texts
 * pass through nullIfEmpty, and an account or phone number whose number is empty becomes null.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.mapper

import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.TaxDeclarationData
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.common.mapper.TransferRecipient.Domestic as DomesticTransferRecipient
import pl.dorlelor.square.app.common.mapper.TransferRecipient.Foreign as ForeignTransferRecipient
import pl.dorlelor.square.app.common.mapper.TransferRecipient.Tax as TaxTransferRecipient
import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferPeriodMapper
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state, and each call builds a new request from its argument alone.
 */
object RecipientRequestMapper {

	fun toRequest(summary: TransferRecipient): Recipient.Request {
		// The when has no else and is used as a value, so it must cover every kind of
		// TransferRecipient, and a new kind needs its own branch here.
		return when (summary) {
			is DomesticTransferRecipient -> mapDomestic(summary)
			is TaxTransferRecipient -> mapTaxOffice(summary)
			is ForeignTransferRecipient -> mapForeign(summary)
		}
	}

	private fun mapDomestic(recipient: DomesticTransferRecipient): Recipient.Request {
		// The domestic account and phone number may each be null already; takeIf also turns one
		// with an empty number into null. Bank and tax data stay at their null defaults.
		return Recipient.Request(
			recipientType = Recipient.Type.DOMESTIC,
			name = recipient.recipientName,
			displayName = recipient.recipientDisplayName.nullIfEmpty(),
			address = recipient.recipientAddress.nullIfEmpty(),
			accountNumber = recipient.recipientAccountNumber?.takeIf { it.number.isNotEmpty() },
			phoneNumber = recipient.recipientPhoneNumber?.takeIf { it.phoneNumber.isNotEmpty() },
			amount = recipient.amount,
			title = recipient.title.nullIfEmpty(),
		)
	}

	private fun mapForeign(recipient: ForeignTransferRecipient): Recipient.Request {
		// A foreign request always carries a Bank built from the BIC or SWIFT, the bank name and
		// the bank address, and never a phone number or tax data.
		return Recipient.Request(
			recipientType = Recipient.Type.FOREIGN,
			name = recipient.recipientName,
			displayName = recipient.recipientDisplayName.nullIfEmpty(),
			address = recipient.recipientAddress.nullIfEmpty(),
			accountNumber = recipient.recipientAccountNumber.takeIf { it.number.isNotEmpty() },
			bank = Bank(recipient.bicOrSwift, recipient.recipientBankName, recipient.recipientBankAddress),
			amount = recipient.amount,
			title = recipient.title.nullIfEmpty(),
		)
	}

	private fun mapTaxOffice(recipient: TaxTransferRecipient): Recipient.Request {
		// The name falls back to the translated default when the tax office or its description is
		// null. The emitter's address serves as both the request address and the payer address.
		// periodYear and periodValue are both null when period is null; otherwise they hold the
		// year as text and the period formatted by TransferPeriodMapper. The office id may be null
		// while the name still uses the default.
		return Recipient.Request(
			name = recipient.taxOffice?.description
				?: Translations.RecipientTranslations.taxTransfer().taxOffice().defaultName(),
			recipientType = Recipient.Type.TAX_OFFICE,
			address = recipient.emitterAddress.nullIfEmpty(),
			accountNumber = recipient.recipientAccountNumber.takeIf { it.number.isNotEmpty() },
			amount = recipient.amount,
			taxData = TaxDeclarationData(
				formType = recipient.formType.code,
				payerName = recipient.emitterName,
				payerAddress = recipient.emitterAddress.nullIfEmpty(),
				periodYear = recipient.period?.year?.toString(),
				periodType = recipient.periodType,
				periodValue = recipient.period?.let { TransferPeriodMapper.formatPeriod(it) },
				secondaryIdentifierType = recipient.secondaryIdentifierType,
				secondaryIdentifierValue = recipient.secondaryIdentifier,
				obligationIdentifier = recipient.obligationIdentifier?.nullIfEmpty(),
				taxOfficeId = recipient.taxOffice?.id
			),
		)
	}

}

/** The request under the argument names this mapper passes: the type, and the title and amount of the recipient's transfer. */
private operator fun Recipient.Request.Companion.invoke(
	recipientType: Recipient.Type,
	name: String,
	displayName: String? = null,
	address: String? = null,
	accountNumber: pl.dorlelor.square.app.feature.account.domain.AccountNumber? = null,
	phoneNumber: pl.dorlelor.square.app.common.domain.PhoneNumber? = null,
	bank: Bank? = null,
	taxData: TaxDeclarationData? = null,
	amount: pl.dorlelor.square.app.common.domain.Money? = null,
	title: String? = null,
) = Recipient.Request(
	type = recipientType, name = name, displayName = displayName, address = address, accountNumber = accountNumber,
	phoneNumber = phoneNumber, bank = bank, taxDeclarationData = taxData, transferTitle = title, transferAmount = amount,
)

/** The declaration under the argument names this mapper passes: the period's year, type and value, the payer's identifier and the office's id. */
private operator fun TaxDeclarationData.Companion.invoke(
	formType: String,
	payerName: String,
	payerAddress: String?,
	periodYear: String?,
	periodType: pl.dorlelor.square.app.feature.history.TaxSettlementType?,
	periodValue: String?,
	secondaryIdentifierType: pl.dorlelor.square.app.feature.history.NationalIdentifierType,
	secondaryIdentifierValue: String,
	obligationIdentifier: String?,
	taxOfficeId: String?,
) = TaxDeclarationData(
	formType = formType, payerName = payerName, payerAddress = payerAddress, year = periodYear, settlementType = periodType,
	settlementValue = periodValue, identifierType = secondaryIdentifierType, identifierValue = secondaryIdentifierValue,
	obligationIdentifier = obligationIdentifier, taxOffice = taxOfficeId,
)

/**
 * The tax office recipient's default name (recipient.add.tax_recipient.tax_office_name_tax_office) as the request's plain
 * text, under the names this mapper reads it by.
 */
private fun Translations.RecipientTranslations.taxTransfer() = object {
	// These objects hold no state, and each call builds new ones, ending in the plain text of the
	// default tax office name.
	fun taxOffice() = object {
		fun defaultName() = add.taxRecipient.getTaxOfficeNameTaxOffice().plainText
	}
}

/** A tax form type's form_type code (the item's KDoc calls it so), under the name this mapper reads it by. */
private val pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel.Item.code get() = formType
