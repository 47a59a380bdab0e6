/*
 * Builds the authorization presenter by wrapping the application presentation and repository
 * factories in an AuthorizationMapper, returned as a ProcessResultActionHandler.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationMapper

class AuthorizationFactory(
    private val presentationFactory: AppPresentationFactory,
    private val repositoryFactory: AppRepositoryFactory
) {
    fun createAuthorizationPresenter(): ProcessResultActionHandler =
        AuthorizationMapper(
            presentationFactory,
            repositoryFactory
        )
}
