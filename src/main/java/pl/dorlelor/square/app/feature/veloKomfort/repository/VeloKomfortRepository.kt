package pl.dorlelor.square.app.feature.veloKomfort.repository

import pl.dorlelor.square.app.feature.veloKomfort.details.VeloKomfortDetailsResponse

/**
 * fetch is a Kotlin suspend function seen from Java, so its result is typed Object.
 */
interface VeloKomfortRepository {
   suspend fun fetch(): VeloKomfortDetailsResponse
}

