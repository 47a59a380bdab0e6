/*
 * Maps each banner placement type to the size its banner is shown at; the when has no else branch,
 * so a new BannerPlacementType value will not compile until it gets a size here.
 */
package pl.dorlelor.square.app.feature.banner.presentation.utils

import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.BannerSize

internal object BannerStyleMapper {
    /**
     * Returns the banner size for [placementType].
     *
     * @return [BannerSize]
     */
    @Suppress("CyclomaticComplexMethod")
    fun toPresentationStyle(placementType: BannerPlacementType): BannerSize =
        when (placementType) {
            // Card placements all use the regular size.
            BannerPlacementType.FINANCE_DEBIT_CARD -> BannerSize.REGULAR
            BannerPlacementType.FINANCE_CREDIT_CARD -> BannerSize.REGULAR
            BannerPlacementType.FINANCE_CREDIT_CARD_CONTRACT -> BannerSize.REGULAR

            // Among the finance placements, only the overview and car credit are compact.
            BannerPlacementType.FINANCE_OVERVIEW -> BannerSize.COMPACT
            BannerPlacementType.FINANCE_CREDIT_CASH -> BannerSize.REGULAR
            BannerPlacementType.FINANCE_CREDIT_MORTGAGE -> BannerSize.REGULAR
            BannerPlacementType.FINANCE_CREDIT_CAR -> BannerSize.COMPACT
            BannerPlacementType.FINANCE_CREDIT_REVOLVING_LOAN -> BannerSize.REGULAR
            BannerPlacementType.FINANCE_CREDIT_INVESTMENT -> BannerSize.REGULAR
            BannerPlacementType.FINANCE_CREDIT_LIMIT -> BannerSize.REGULAR

            BannerPlacementType.DEPOSITS -> BannerSize.REGULAR

            // Accounts default to regular; ROR and both company accounts are compact.
            BannerPlacementType.ACCOUNTS_ROR -> BannerSize.COMPACT
            BannerPlacementType.ACCOUNTS_PRP -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_KO -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_KOS -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_CKO -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_IKE -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_ROR_W -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_KOW -> BannerSize.REGULAR
            BannerPlacementType.ACCOUNTS_ROR_COMPANY -> BannerSize.COMPACT
            BannerPlacementType.ACCOUNTS_KO_COMPANY -> BannerSize.COMPACT
            BannerPlacementType.ACCOUNTS_ROR_VAT -> BannerSize.REGULAR

            // Currency exchange is compact, like the finance overview.
            BannerPlacementType.CURRENCY_EXCHANGE_OVERVIEW -> BannerSize.COMPACT

            // DASHBOARD_BOTTOM is the only placement given the floating size.
            BannerPlacementType.DASHBOARD_TOP -> BannerSize.REGULAR
            BannerPlacementType.DASHBOARD_BOTTOM -> BannerSize.FLOATING

            // The large size is used only here and for UNKNOWN.
            BannerPlacementType.SECURITY_MESSAGE -> BannerSize.LARGE

            // Billings, fees and services placements are all compact.
            BannerPlacementType.BILLINGS_AND_FEES_BILLINGS -> BannerSize.COMPACT
            BannerPlacementType.BILLINGS_AND_FEES_FEES -> BannerSize.COMPACT

            BannerPlacementType.SERVICES -> BannerSize.COMPACT

            // UNKNOWN shares the security message's large size rather than falling back to
            // regular.
            BannerPlacementType.UNKNOWN -> BannerSize.LARGE
        }
}
