/*
 * Builds route strings under the user home prefix. The numbered routes append the given number
 * after an underscore, so accountRoute("42") yields "pl.dorlelor.user.home.account_42".
 */
package pl.dorlelor.square.app.nav

object NavRoutes {

    /**
     * TAB ROUTES
     */

    private val tabRoutes = setOf(
        "pl.dorlelor.user.home.tab_user.user",
        "pl.dorlelor.user.home.tab_contact.contact",
        "pl.dorlelor.user.home.tab_notifications.notifications",
    )

    /**
     * ROUTES
     */

    // user stuff
    fun cardRoute() = "pl.dorlelor.user.home.card"
    fun accountRoute(number: String) = "pl.dorlelor.user.home.account_$number"
    fun creditRoute(number: String) = "pl.dorlelor.user.home.credit_$number"
    fun depositRoute(number: String) = "pl.dorlelor.user.home.deposit_$number"
}
