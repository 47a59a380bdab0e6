/*
 * Carries an optional login, null by default, for a BLIK status query.
 */
package pl.dorlelor.square.app.feature.blik.domain.status

data class BlikStatusRequest(
    val login: String? = null,
)
