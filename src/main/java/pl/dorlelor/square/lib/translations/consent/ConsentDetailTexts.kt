package pl.dorlelor.square.lib.translations.consent

import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/** The consent.general texts under the names the consent row mapper reads them (ConsentTranslations.detail...). */
object ConsentDetailTexts {
    private val general get() = Translations.ConsentTranslations.general

    val bankAddressTitle get() = general.bankAddress
    val bankNameTitle get() = general.bankName
    val bankSwiftTitle get() = general.bicOrSwift
    val productLabel get() = general.fromAccount
    val feeLabel get() = general.prognosedFee
    val feeInfoTitle get() = general.prognosedFee
    val feeInfoMessage get() = general.prognosedFeeTooltip
    val countryLabel get() = general.recipientCountry
    val transferChargesLabel get() = general.transferCharges
    val transferChargesOur get() = general.transferChargesOur
    val transferChargesBen get() = general.transferChargesBen
    val transferChargesSha get() = general.transferChargesSha

    // The charge descriptions: a bold lead (1 of 2) and the plain rest (2 of 2).
    val ourChargesBold get() = general.transferChargesInfoOur1Of2
    val ourChargesPlain get() = general.transferChargesInfoOur2Of2
    val benChargesBold get() = general.transferChargesInfoBen1Of2
    val benChargesPlain get() = general.transferChargesInfoBen2Of2
    val shaBold get() = general.transferChargesInfoSha1Of2
    val shaPlain get() = general.transferChargesInfoSha2Of2
    val shaSepaBold get() = general.transferChargesInfoShaSepa1Of2
    val shaSepaPlain get() = general.transferChargesInfoShaSepa2Of2
}

/** The consent.general texts under the names the consent item mapper reads them (ConsentTranslations.texts()...). */
object ConsentTexts {
    private val general get() = Translations.ConsentTranslations.general

    fun amountLabel() = general.amount
    fun summaryTitle() = general.verifyDataHeader
    fun summarySubtitle() = general.verifyDataDescription
    fun cancelSummarySubtitle() = general.verifyCancelDataDescription
    fun acceptButton() = general.confirmButton
    fun rejectButton() = general.cancelButton
    fun editTitle() = general.editButton
    fun proceedButton() = general.nextButton

    // The tax payment's amount, as a micro-account (IRP) or an ordinary one: no bundled text, the server's bundle fills them.
    fun irpAmountLabel() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(general, "amount_irp"))
    fun taxAmountLabel() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(general, "amount_tax"))

    // The payment's end-to-end identifier: no bundled text either, the server's bundle fills it.
    fun endToEndIdLabel() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(general, "end_to_end_id"))
}
