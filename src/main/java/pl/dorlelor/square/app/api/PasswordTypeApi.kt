package pl.dorlelor.square.app.api

import pl.dorlelor.square.app.feature.password.PasswordTypeRequest
import pl.dorlelor.square.app.feature.user.InternetBankingPasswordType

/**
 * Suspending change of the password type described by the request.
 */
interface PasswordTypeApi {
    suspend fun changePasswordType(passwordTypeRequest: PasswordTypeRequest): InternetBankingPasswordType
}
