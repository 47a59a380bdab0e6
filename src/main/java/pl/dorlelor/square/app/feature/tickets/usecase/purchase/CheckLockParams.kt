package pl.dorlelor.square.app.feature.tickets.usecase.purchase

/**
 * What the purchase form hands to the lock check and menu load: the merchant whose lock is checked
 * and whose ticket menu is then fetched for the prepared session.
 */
data class CheckLockParams(
    val sessionId: String,
    val idMerchant: String,
)

/** The same parameters under the name the purchase presenter gives its form's product selection. */
typealias ProductForm = CheckLockParams
