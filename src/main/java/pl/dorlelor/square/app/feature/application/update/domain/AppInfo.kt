/*
 * Groups an update type, an optional proposal link and product list, and functionality flags into
 * one value.
 */
package pl.dorlelor.square.app.feature.application.update.domain

data class AppInfo(
    val appUpdate: UpdateType,
    val proposalLink: String?,
    val newCustomerProducts: List<NewCustomerProduct>?,
    val functionalities: AppInfoResponse.Functionalities,
)
