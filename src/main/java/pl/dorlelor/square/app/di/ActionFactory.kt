/*
 * Creates account actions, each wired to a use case taken from one of the two injected use case
 * factories.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.action.AccountLabelProvider
import pl.dorlelor.square.app.action.AccountLookupAction
import pl.dorlelor.square.app.action.AccountTitleFormatter

class ActionFactory(
    private val userUseCaseFactory: FeatureUseCaseFactory,
    private val appUseCaseFactory: UseCaseFactory,
) {

    /**
     * Each call builds a new lookup action and fetches the presentation use case again.
     */
    fun createAppAction(): AccountActions = AccountLookupAction(appUseCaseFactory.getPresentationUseCase())

    fun createUserAction(): AccountTitleFormatter = AccountLabelProvider(userUseCaseFactory.accountDetailsUseCase)
}
