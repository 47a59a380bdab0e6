/*
 * Chooses and runs the presentation mapper for one agreement type. The constructor derives a
 * checkbox test tag from the type. It then builds five concrete mappers up front over the same
 * form state and agreement list, and four of them receive that tag. createPresentation dispatches
 * on the type to one of these mappers. A type without a mapper fails only when createPresentation
 * is called, not at construction.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form.mapper

import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret.CurrencyExchangeMapper
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret.GooglePayMapper
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret.ParkingMapper
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.concret.TicketsMapper
import pl.dorlelor.square.app.feature.loginQr.activation.mapper.ActivationMapper
import pl.dorlelor.square.lib.translations.Translations

internal class AgreementFormMapper(
    bridge: AgreementFormState,
    agreementList: AgreementList,
    private val agreementType: AgreementType,
) {
    companion object {
        /** The forms' names: the form state, the agreement list and its type. */
        operator fun invoke(formState: AgreementFormState, agreement: AgreementList, type: AgreementType) =
            AgreementFormMapper(bridge = formState, agreementList = agreement, agreementType = type)
    }

    /**
     * Parking and tickets both use the tickets success title, and both virtual card types reuse
     * the Google Pay title. Several types map to an empty string. Some entries take a
     * translation's name and others the translation value itself.
     */
    private val testTag = when (agreementType) {
        AgreementType.ACTIVATION -> ""
        AgreementType.MOBILE_AUTHORIZATION -> ""
        AgreementType.GOOGLE_PAY -> Translations.MobilePaymentsTranslations.googlePay.agreement.title.name
        AgreementType.CURRENCY_EXCHANGE_FX -> Translations.currencyExchange.activation.agreement.title
        AgreementType.VAS_PARKING_MOBILET -> Translations.tickets.activation.agreement.success.title
        AgreementType.BLIK_P2P -> ""
        AgreementType.LOGIN_QR -> Translations.loginQr.activation.agreement.title.name
        AgreementType.VAS_TICKETS_MOBILET -> Translations.tickets.activation.agreement.success.title
        AgreementType.VAS_GIFT_CARDS -> ""
        AgreementType.VAS_GIFT_CARDS_SONY -> ""
        AgreementType.VAS_HIGHWAYS -> ""
        AgreementType.VIRTUAL_CREDIT_CARD -> Translations.MobilePaymentsTranslations.googlePay.agreement.title.name
        AgreementType.VIRTUAL_DEBIT_CARD -> Translations.MobilePaymentsTranslations.googlePay.agreement.title.name
    }


    /**
     * Each of the five mappers is built for every type, even though createPresentation will call
     * at most one of them.
     */
    private val currencyExchangeMapper = CurrencyExchangeMapper(
        bridge = bridge,
        agreementList = agreementList,
        testTagForCheckbox = testTag,
    )

    private val ticketsMapper = TicketsMapper(
        bridge = bridge,
        agreementList = agreementList,
        testTagForCheckbox = testTag,
    )

    private val googlePayMapper = GooglePayMapper(
        bridge = bridge,
        agreementList = agreementList,
    )

    private val parkingMapper = ParkingMapper(
        bridge = bridge,
        agreementList = agreementList,
        testTagForCheckbox = testTag,
    )

    /**
     * The login QR screen is built by the activation mapper from another feature. That mapper
     * names its parameters state and checkboxTestTag and is run through map() instead of
     * createPresentation().
     */
    private val loginQrMapper = ActivationMapper(
        state = bridge,
        agreementList = agreementList,
        checkboxTestTag = testTag,
    )

    /**
     * Only five types are handled here. Every other type throws NotImplementedError, even though
     * testTag has a value for it: ACTIVATION, MOBILE_AUTHORIZATION, BLIK_P2P, the gift card types,
     * highways and both virtual card types.
     */
    fun createPresentation(): AgreementContent = when (agreementType) {
        AgreementType.CURRENCY_EXCHANGE_FX -> currencyExchangeMapper.createPresentation()
        AgreementType.GOOGLE_PAY -> googlePayMapper.createPresentation()
        AgreementType.VAS_PARKING_MOBILET -> parkingMapper.createPresentation()
        AgreementType.LOGIN_QR -> loginQrMapper.map()
        AgreementType.VAS_TICKETS_MOBILET -> ticketsMapper.createPresentation()
        else -> throw NotImplementedError("Unsupported agreement type")
    }
}
