/*
 * Gives the consent mapper its texts from the consent.general node under the mapper's own names.
 * Each function passes straight through to one property of that node, so each text and its type
 * are whatever that property yields. The functions cover the VAT account tooltip and rows, the
 * payment (pis) and account access (ais) screen titles, and the validity timers.
 */
package pl.dorlelor.square.lib.translations.consent

import pl.dorlelor.square.lib.translations.Translations

/**
 * The consent.general texts under the names the consent mapper reads them
 * (Translations.ConsentTranslations.strings()...).
 */
object ConsentStrings {
    /**
     * This is a getter, not a stored value: each call reads
     * Translations.ConsentTranslations.general again, so no node is held between calls.
     */
    private val general get() = Translations.ConsentTranslations.general

    fun vatInfoTitle() = general.relatedAccountHeaderTooltipTitle
    fun vatInfoContent() = general.relatedAccountHeaderTooltipDescription
    fun zusIcon() = general.relatedVatAccountZusInfo
    fun krusIcon() = general.relatedVatAccountKrusInfo
    /**
     * This is the same property as ConsentDetailTexts.productLabel, so both mappers show one
     * source-account label.
     */
    fun sourceAccountLabel() = general.fromAccount
    fun vatAccountDescription() = general.relatedVatAccount
    fun ownerNameLabel() = general.ownerName

    fun pisDomesticTitle() = general.titleDomestic
    fun pisCancelDomesticTitle() = general.titleCancelDomestic
    fun pisBundleDomesticTitle() = general.titleBundleDomestic
    fun pisForeignTitle() = general.titleForeign
    fun pisBundleForeignTitle() = general.titleBundleForeign
    fun pisTaxTitle() = general.titleTax
    fun pisCancelTaxTitle() = general.titleCancelTax
    fun pisBundleTaxTitle() = general.titleBundleTax
    fun pisVatTitle() = general.titleVat
    fun pisBundleVatTitle() = general.titleBundleVat
    fun pisStandingOrderTitle() = general.titleStandingOrder
    fun pisCancelStandingOrderTitle() = general.titleCancelStandingOrder
    fun aisAccountsTitle() = general.titleAgreementAccounts
    fun aisAccountDataTitle() = general.titleAgreementInfo

    /** The banner an editable consent shows: check the data before the payment. */
    fun infoBannerTitle() = general.verifyDataDescription

    fun timeLeftPrefix() = general.consentValidUntil
    fun cancelTimeLeftPrefix() = general.consentRejectValidUntil
    fun paymentTimerLabel() = general.timeHeader
    fun aisTimerLabel() = general.timeHeaderAgreement
    fun cancelTimerLabel() = general.timeHeaderCancel
}
