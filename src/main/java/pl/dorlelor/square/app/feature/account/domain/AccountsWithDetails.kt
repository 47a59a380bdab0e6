package pl.dorlelor.square.app.feature.account.domain

/**
 * details may be null while all still holds every account.
 */
class AccountsWithDetails(
    val all: List<Account>,
    val details: AccountDetails?,
)
