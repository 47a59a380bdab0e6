/*
 * Turns a session-creation response and an optional user context into per-session objects built on
 * the shared AppScope: a session scope and a network client. createNetworkClient creates a
 * certificate-bound API, a default interceptor factory and a session interceptor factory with
 * lazily built parameters, then assembles ApiClient2 from them. A configuration flag chooses how
 * the context is supplied.
 */
package pl.dorlelor.square.app.di.scope

import java.util.Locale
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.communication.CommunicationCertificate
import pl.dorlelor.square.app.common.util.toNetworkCertificate
import pl.dorlelor.square.app.di.ContextHashSource
import pl.dorlelor.square.app.di.ContextTypeProvider
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.network.base.ValueProvider
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.network.interceptor.factory.DefaultInterceptorFactory
import pl.dorlelor.square.app.network.interceptor.factory.SessionInterceptorFactory

class SessionComponentFactory(
    private val globalScope: AppScope
) {

    private fun createSessionComponent(
        sessionCreateResponse: SessionCreateResponse,
        ctx: Context?
    ): ValueProvider {
        // With the context-type flag on, the provider gets the context type's name uppercased with
        // Locale.ROOT, so a type named Business becomes BUSINESS on any device locale, or
        // INDIVIDUAL when ctx or its type is null. With the flag off, the hash source gets the
        // context hash, or the response's default context hash when ctx or its hash is null.
        return if (globalScope.configuration.communication.isContextTypeEnabled) ContextTypeProvider(
            ctx?.type?.name?.uppercase(Locale.ROOT) ?: "INDIVIDUAL"
        ) else ContextHashSource(ctx?.hash ?: (sessionCreateResponse.defaultContextHash))
    }

    fun createSessionScope(
        session: Session
    ): AppScope2 {
        // Each call creates a new AppScope2 that shares the same global scope.
        return AppScope2(session, globalScope = globalScope)
    }

    fun createNetworkClient(
        sessionCreateResponse: SessionCreateResponse,
        ctx: Context?
    ): ApiClient2 {
        val configuration: AppConfiguration2 = globalScope.configuration
        val deviceInformation: DeviceInformation = globalScope.systemDependencies.deviceInformation

        // createCertificate may return null, and createApi then receives a null certificate.
        val appCertificate: CommunicationCertificate? = globalScope.communicationManager.createCertificate(sessionCreateResponse)
        val certificate = appCertificate?.toNetworkCertificate()

        val factory = globalScope.systemDependencies.networkClientFactory
        val networkApi = factory.createApi(certificate)

        // The session interceptor factory and the default interceptor factory each get the result
        // of a separate getGlobalEventBus call.
        val apiClient2EventBus = globalScope.eventBusProvider.getGlobalEventBus()
        val interceptorEventBus = globalScope.eventBusProvider.getGlobalEventBus()
        val interceptorFactory = DefaultInterceptorFactory(
            configuration = configuration,
            eventBus = interceptorEventBus,
            storageRepository = globalScope.storageRepository,
            tokenRepository = globalScope.tokenRepository
        )

        val session = sessionCreateResponse
        // Params are built only when this lambda is invoked, not here. Each invocation creates a
        // new context provider through createSessionComponent and reads the configuration flag at
        // that moment.
        val sessionParamsProvider = {
            SessionInterceptorFactory.Params(
                token = session.accessToken,
                contextProvider = createSessionComponent(session, ctx)
            )
        }

        val sessionInterceptorFactory = SessionInterceptorFactory(
            eventBus = apiClient2EventBus,
            baseFactory = interceptorFactory,
            sessionParams = sessionParamsProvider
        )

        return ApiClient2(
            configuration = configuration,
            networkApi = networkApi,
            deviceInformation = deviceInformation,
            interceptorFactory = sessionInterceptorFactory
        )
    }
}
