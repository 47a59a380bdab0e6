/*
 * Bundles what a deposit form needs into one object: the moneyBackAccounts and
 * moneyBackSavingAccounts listings, the deposit details, the user profile and the current context.
 * It has no logic, and the profile is private, so callers cannot read it.
 */
package pl.dorlelor.square.app.feature.deposit

import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class DepositFormData(
    val moneyBackAccounts: Listing,
    val moneyBackSavingAccounts: Listing,
    val depositDetails: DepositDetails,
    private val userProfile: UserProfile,
    val currentContext: Context,
)
