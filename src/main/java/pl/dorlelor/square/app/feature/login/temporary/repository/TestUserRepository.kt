/*
 * Maps each temporary-login operation to one TestAccountClient call. Each request carries the
 * environment parsed from configuration.environment, and the login taken from the alias name or
 * the key. Apart from fetchTemporaryLogin, each method returns the client call's result.
 */
package pl.dorlelor.square.app.feature.login.temporary.repository

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.test.TestAccountClient
import pl.dorlelor.square.app.test.TestEnvironmentType
import pl.dorlelor.square.app.test.TestTokenRequest
import pl.dorlelor.square.app.test.TestUserRequest

class TestUserRepository(
    private val testPasswordProviderClient: TestAccountClient,
    private val configuration: AppConfiguration2,
) : TemporaryLoginRepository {

    /**
     * Calls getPassword with no arguments and returns its result. Neither the configuration nor
     * any key is used.
     */
    override suspend fun clearTemporaryLogin() =
        testPasswordProviderClient.getPassword()

    override suspend fun saveTemporaryLogin(alias: Alias) =
        testPasswordProviderClient.getTestUser(
            request = TestUserRequest(
                environment = TestEnvironmentType.fromValue(configuration.environment),
                login = alias.name
            )
        )

    /**
     * The result of resetDefaultPin is discarded, so this returns Unit.
     */
    override suspend fun fetchTemporaryLogin(key: String) {
        testPasswordProviderClient.resetDefaultPin(
            request = TestTokenRequest(
                environment = TestEnvironmentType.fromValue(configuration.environment),
                login = key
            )
        )
    }

    /**
     * Sends the same request shape as fetchTemporaryLogin, but calls getTestToken and returns its
     * result.
     */
    override suspend fun deleteTemporaryLogin(key: String) =
        testPasswordProviderClient.getTestToken(
            request = TestTokenRequest(
                environment = TestEnvironmentType.fromValue(configuration.environment),
                login = key
            )
        )
}
