/*
 * Holds the one BLIK limit the edit screen starts from.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit

import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse

class LimitEditModel(
    val limit: BlikLimitsResponse.BlikLimit
)
