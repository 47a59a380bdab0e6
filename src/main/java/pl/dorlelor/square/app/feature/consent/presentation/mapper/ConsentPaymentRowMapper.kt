/*
 * Turns a consent payment's details into label/value rows for display. The gross amount row is
 * always built. The rows for the invoice issuer identifier, its type, the VAT amount and the
 * invoice number are each null when the VAT data or that field is missing. Amounts are formatted
 * through MoneyOptionsMapper.toLabel.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.common.ConsentTranslations
import pl.dorlelor.square.lib.translations.consent.ConsentTranslationResolver.translate
import pl.dorlelor.square.app.widget.items

object ConsentPaymentRowMapper {

    /**
     * Never null, because the amount is read from transferData without a null check, so callers
     * can place this row unconditionally.
     */
    fun grossAmountRow(model: ConsentGetModel.Agreement.Detail.Payment) = MultiTitleRow(
        ConsentTranslations.consent.amountGross,
        MoneyOptionsMapper.toLabel(
            model.transferData
                .amount,
        ),
    )

    fun contractorIdRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.vatData?.identificator?.let { identificator ->
            MultiTitleRow(
                ConsentTranslations.consent.invoiceIssuerIdentifier,
                identificator,
            )
        }

    /**
     * The value is looked up by a key built from the enum constant's name, so a constant named X
     * resolves the key invoice_issuer_identifier_type_X; renaming a constant changes the key it
     * needs.
     */
    fun createVatIdentifierTypeRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.vatData?.identificatorType?.let { identificatorType ->
            MultiTitleRow(
                ConsentTranslations.consent.invoiceIssuerIdentifierTypeTitle,
                ConsentTranslations.consent
                    .invoiceIssuerIdentifierType
                    .translate("invoice_issuer_identifier_type_${identificatorType.name}")
                    .items,
            )
        }

    fun vatAmountRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.vatData?.vatAmount?.let { vatAmount ->
            MultiTitleRow(
                ConsentTranslations.consent.amountVat,
                MoneyOptionsMapper.toLabel(vatAmount),
            )
        }

    fun invoiceNumberRow(model: ConsentGetModel.Agreement.Detail.Payment): MultiTitleRow? =
        model.vatData?.invoiceNumber?.let { invoiceNumber ->
            MultiTitleRow(
                ConsentTranslations.consent.numberVatInvoice,
                invoiceNumber,
            )
        }
}
