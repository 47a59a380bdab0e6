/*
 * Enumerates banner placement slots, each bound to a text code that serialize() returns, so the
 * wire form differs from the constant name. The type's serializer is a StringEnumSerializer built
 * from all constants with UNKNOWN as its second argument, and BannerPlacement uses it for
 * "placement_id".
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable(with = BannerPlacementType.EnumSerializer::class)
enum class BannerPlacementType(private val code: String) : TextSerializable {
    FINANCE_DEBIT_CARD("bm_finance_debit_card"),
    FINANCE_CREDIT_CARD("bm_finance_credit_card"),
    FINANCE_CREDIT_CARD_CONTRACT("bm_finance_credit_card_contract"),
    FINANCE_OVERVIEW("bm_finance_overview"),
    FINANCE_CREDIT_CASH("bm_finance_credit_cash"),
    FINANCE_CREDIT_MORTGAGE("bm_finance_credit_mortgage"),
    FINANCE_CREDIT_CAR("bm_finance_credit_car"),
    FINANCE_CREDIT_REVOLVING_LOAN("bm_finance_credit_revolving_loan"),
    FINANCE_CREDIT_INVESTMENT("bm_finance_credit_investment"),
    FINANCE_CREDIT_LIMIT("bm_finance_credit_limit"),

    DEPOSITS("bm_deposits"),

    /**
     * Codes keep their case exactly as written, for example ACCOUNTS_ROR_COMPANY serializes to
     * "bm_accounts_ROR_company", mixing upper and lower case in one code.
     */
    ACCOUNTS_ROR("bm_accounts_ROR"),
    ACCOUNTS_PRP("bm_accounts_PRP"),
    ACCOUNTS_KO("bm_accounts_KO"),
    ACCOUNTS_KOS("bm_accounts_KOS"),
    ACCOUNTS_CKO("bm_accounts_CKO"),
    ACCOUNTS_IKE("bm_accounts_IKE"),
    ACCOUNTS_ROR_W("bm_accounts_ROR_W"),
    ACCOUNTS_KOW("bm_accounts_KOW"),
    ACCOUNTS_ROR_COMPANY("bm_accounts_ROR_company"),
    ACCOUNTS_KO_COMPANY("bm_accounts_KO_company"),
    ACCOUNTS_ROR_VAT("bm_accounts_ROR_VAT"),

    CURRENCY_EXCHANGE_OVERVIEW("bm_currency_exchange_overview"),

    DASHBOARD_TOP("bm_dashboard_top"),
    DASHBOARD_BOTTOM("bm_dashboard_bottom"),
    SECURITY_MESSAGE("bm_security_msg"),

    BILLINGS_AND_FEES_BILLINGS("bm_billings_and_fees_billings"),
    BILLINGS_AND_FEES_FEES("bm_billings_and_fees_fees"),
    SERVICES("bm_services"),

    /**
     * UNKNOWN is the only constant whose code lacks the "bm_" prefix, and it is the second
     * argument given to the serializer below.
     */
    UNKNOWN("UNKNOWN")
    ;

    override fun serialize(): String = code

    /**
     * Built from values(), so a constant added above reaches the serializer with no further
     * wiring.
     */
    object EnumSerializer : StringEnumSerializer<BannerPlacementType>(values(), UNKNOWN)
}
