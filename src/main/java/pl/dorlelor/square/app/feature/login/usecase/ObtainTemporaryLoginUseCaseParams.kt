/*
 * Username and password passed to the device check login.
 */
package pl.dorlelor.square.app.feature.login.usecase

data class ObtainTemporaryLoginUseCaseParams(
    val username: String,
    val password: String
)
