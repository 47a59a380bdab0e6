/*
 * Models one serializable onboarding entry: an ItemType paired with the list of Step values it
 * carries. Both enums are decoded by constant name. The step list goes through a custom list
 * serializer instead of the default one.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.WrappedListSerializer

@Serializable
data class InstantOnboardingItem(
    val type: ItemType,
    @Serializable(with = WrappedListSerializer::class)
    val steps: List<Step>,
) {

    /**
     * Uses the default enum serializer and has no fallback entry like MobilePayment's UNKNOWN.
     * Renaming a constant also changes the value expected on the wire.
     */
    enum class ItemType {
        DASHBOARD,
        FINANCES,
        TRANSFER,
        OWN_TRANSFER,
        TAX_TRANSFER,
        FOREIGN_TRANSFER,
        PHONE_TRANSFER,
        BLIK_P2P,
        EMAIL_TRANSFER,
        BLIK_P2PR,
        VAT_TRANSFER,
        VAT_OWN_TRANSFER,
        PHOTO_TRANSFER,
        PREPAID_TRANSFER,
        STANDING_ORDER,
        SERVICES,
        PROPOSALS,
    }

    /**
     * Same rule as ItemType: an unlisted step name in the payload fails decoding.
     */
    enum class Step {
        MENU_UP,
        MENU_PRODUCTS,
        MENU_DOWN,
        FAVORITE_PRODUCT,
        LAST_OPERATIONS,
        SHORTCUTS,
        DO_YOU_KNOW,
        ACCOUNTS,
        DEPOSITS,
        CREDITS,
        CREDIT_CARDS,
        DEBIT_CARDS,
        INSURANCES,
        TRANSFER_MENU,
        SENDER,
        RECIPIENT,
        SENDER_AND_RECIPIENT,
        TRANSFER_MODE,
        TRANSFER_DATE,
        TRANSFER_DETAILS,
        RECIPIENT_DETAILS,
        TRANSFER_CARD_REPAYMENT,
        TAX_FORM_TYPE,
        TAX_FORM_ADDITIONAL_INFO,
        RECIPIENT_BANK_DETAILS,
        TRANSFER_CHARGES,
        BUSINESS_ACCOUNT_INFO,
        VAT_FORM_ADDITIONAL_INFO,
        TERMS_AND_CONDITIONS,
        PROPOSALS_MENU,
        SEARCH_ENGINE,
        PROPOSALS_ADDITIONAL_INFO,
        PROPOSALS_IN_PROGRESS_INFO,
        SERVICES,
    }

}
