/*
 * Delegates the four change and fetch operations to a TestUserRepository built from the client and
 * configuration. The list of temporary logins is read from a separate ClientContextRepository
 * built from the configuration.
 */
package pl.dorlelor.square.app.feature.login.temporary.repository

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.test.TestAccountClient

class TestLoginRepository(
    testPasswordProviderClient: TestAccountClient,
    configuration: AppConfiguration2,
) : TemporaryLoginStore {

    private val userRepository = TestUserRepository(testPasswordProviderClient, configuration)
    private val tokenRepository = ClientContextRepository(configuration)

    override suspend fun clearTemporaryLogin() =
        userRepository.clearTemporaryLogin()

    override suspend fun saveTemporaryLogin(alias: Alias) =
        userRepository.saveTemporaryLogin(alias)

    /**
     * Unlike the other delegates, this one discards the delegate's result and returns Unit.
     */
    override suspend fun fetchTemporaryLogin(key: String) {
        userRepository.fetchTemporaryLogin(key)
    }

    override suspend fun deleteTemporaryLogin(key: String) =
        userRepository.deleteTemporaryLogin(key)

    /**
     * The list comes from tokenRepository, not from userRepository.
     */
    override fun getTemporaryLogins(): List<Alias> =
        tokenRepository.temporaryLogins
}
