package pl.dorlelor.square.app.feature.user.mobile.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult

/**
 * The mobile profile repository with the device secret call the biometry form makes: [auth] sends a new secret (the
 * answer may await authorization) and null clears it. [MobileRepositoryImpl] implements it.
 */
interface MobileRepository : MobileProfileRepository {
    suspend fun auth(secret: String?): ConfirmationResult
}
