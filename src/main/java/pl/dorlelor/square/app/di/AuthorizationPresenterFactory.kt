/*
 * Builds the authorization presenter by passing the six injected dependencies to
 * AuthorizationActionMapper, so callers receive it only through the ProcessResultActionHandler
 * type.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationActionMapper
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.platform.pay.PayChannelHub

class AuthorizationPresenterFactory(
    private val presentationFactory: AppComponent,
    private val orderProductDecorator: ExternalPresenterFactory,
    private val eventRepositoryFactory: EventBusProvider,
    private val platformPayService: PayChannelHub,
    private val systemDependencies: SystemDependencies,
    private val repository: AppRepositories,
) {
    /**
     * Each call constructs a new mapper; the arguments follow the constructor's order, so
     * reordering parameters here must match AuthorizationActionMapper.
     */
    fun createAuthorizationPresenter(): ProcessResultActionHandler = AuthorizationActionMapper(
        presentationFactory,
        orderProductDecorator,
        eventRepositoryFactory,
        platformPayService,
        systemDependencies,
        repository,
    )
}
