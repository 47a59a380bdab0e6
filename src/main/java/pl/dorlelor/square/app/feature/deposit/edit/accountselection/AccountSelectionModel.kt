/*
 * Plain holder that wraps one Listing of account-selection products.
 */
package pl.dorlelor.square.app.feature.deposit.edit.accountselection

import pl.dorlelor.square.app.common.domain.Listing

class AccountSelectionModel(
    val accountSelectionProducts: Listing,
)
