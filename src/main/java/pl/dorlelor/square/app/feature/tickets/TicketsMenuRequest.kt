/*
 * Describes a tickets menu request for one city and merchant, which toMap turns into login,
 * id_city and id_merchant keys.
 */
package pl.dorlelor.square.app.feature.tickets

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class TicketsMenuRequest(
	val cityId: String,
	val merchantId: String,
	val login: String? = null,
) {

	fun toMap(): Map<String, String> {
		return buildMap<String, String> {
			putIfNotNull("login", login)
			putIfNotNull("id_city", cityId)
			putIfNotNull("id_merchant", merchantId)
		}
	}
}
