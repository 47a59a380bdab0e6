/*
 * Maps each screen that can host banners to a fixed view key string, set through the constructor
 * and read back with getKey. Each constant carries exactly one key, and in this list no two
 * constants share a key. Every key starts with the same prefix. Nothing here converts a key back
 * to a constant.
 */
package pl.dorlelor.square.app.feature.banner.presentation.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enumeration of available screens.
 *
 * @property key view key of the screen
 */
public enum BannerScreen {
    /**
     * Constants are not sorted by name. Adding or reordering one changes the ordinals and the
     * order of values() and entries.
     */
    ACCOUNT_STATEMENTS("KDBM_financeBillingsAndFeesSettings"),
    ADD_STANDING_ORDER("KDBM_paymentsStandingOrderForm"),
    AUTHORIZATION_METHODS("KDBM_settingsAuthorizationMethod"),
    CONTACT_DASHBOARD("KDBM_contact"),
    CURRENCY_EXCHANGE_TRANSACTION("KDBM_servicesCurrencyExchangeTransactions"),
    CURRENCY_EXCHANGE("KDBM_servicesCurrencyExchange"),
    DASHBOARD("KDBM_dashboard"),
    DOCUMENTS("KDBM_contactDocuments"),
    FINANCES_CREDITS("KDBM_financeCreditsFocus"),
    FINANCES("KDBM_finance"),
    GOALKEEPER("KDBM_goalkeeper"),
    LOYALTY_PROGRAM("KDBM_servicesVeloChwile"),
    LEGAL_NOTE("KDBM_legalNote"),
    NOTIFICATIONS("KDBM_settingsNotifications"),
    PAYMENTS_RECIPIENTS("KDBM_paymentsRecipients"),
    PAYMENTS_SCHEDULED("KDBM_paymentsFuture"),
    PAYMENTS_STANDING_ORDERS("KDBM_paymentsStandingOrder"),
    PAYMENTS_TRANSFERS("KDBM_paymentsTransfers"),
    PAYMENTS("KDBM_payments"),
    PROPOSALS_ACCOUNTS("KDBM_offerHubAccounts"),
    PROPOSALS_CREDIT_CARDS("KDBM_offerHubCreditCards"),
    PROPOSALS_CREDITS("KDBM_offerHubCredits"),
    PROPOSALS_DEBIT_CARDS("KDBM_offerHubDebitCards"),
    PROPOSALS_INSURANCE("KDBM_offerHubInsurance"),
    PROPOSALS_INVESTMENTS("KDBM_offerHubInvestments"),
    PROPOSALS_POPULAR("KDBM_offerHubPopular"),
    PROPOSALS_SAVING("KDBM_offerHubSaving"),
    PROPOSALS("KDBM_offerHub"),
    SERVICES_BLIK("KDBM_servicesBlik"),
    SERVICES_REFERRAL_PROGRAM("KDBM_servicesRecommendationsProgram"),
    SERVICES("KDBM_services"),
    SETTINGS("KDBM_settings"),
    SETTINGS_USER_INTERFACE_STYLE("KDBM_settingsUserInterfaceStyle"),
    VAS_GIFT_CARDS_LIST("KDBM_giftCardsList"),
    VAS_HIGHWAYS_ACTIVATION("KDBM_highwaysActivation"),
    VAS_HIGHWAYS_MAIN("KDBM_highwaysMain"),
    VAS_PARKING("KDBM_parking"),
    TICKETS("KDBM_tickets"),
    TICKETS_ACTIVATION("KDBM_ticketsActivation"),
    VAS_PARKING_ACTIVATION("KDBM_parkingActivation"),
    VIRTUAL_CREDIT_CARD("KDBM_virtualCreditCard"),
    VIRTUAL_DEBIT_CARD("KDBM_virtualDebitCard"),
    PIGGY("KDBM_piggyBank");

    /**
     * View key for this screen, fixed per constant once the constructor has run.
     */
    private final String key;

    /**
     * Kotlin entries list, built once from values() in declaration order.
     */
    private static final EnumEntries<BannerScreen> entries = EnumEntriesKt.enumEntries(values());

    BannerScreen(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
