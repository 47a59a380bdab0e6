package pl.dorlelor.square.app.feature.account.domain

/**
 * details may be null while all still holds every account.
 */
class AccountsWithDetails(
    val all: List<Account>,
    val details: AccountDetails?,
)

/** The accounts under the name the account pager reads them by (one page per account, in this order). */
val AccountsWithDetails.accounts: List<Account>
    get() = all
