package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository

class BlikProcessFactoryImpl(
    private val activationStatusRepository: AuthorizationRepository,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val presentationFactory: AppComponent,
) : BlikFlow {
    override fun handle(process: BlikFlow.FlowAction): BlikScreenResolver {
        // Each call replaces the previous resolver; getStartScreen returns only the latest one.
        currentProcess = BlikScreenResolver(
            activationStatusRepository = activationStatusRepository,
            blikActivationStatusRepository = blikActivationStatusRepository,
            presentationFactory = presentationFactory,
            process = process
        )
        return currentProcess
    }

    lateinit var currentProcess: BlikScreenResolver

    /**
     * Throws UninitializedPropertyAccessException if called before any handle call.
     */
    override fun getStartScreen(): BlikScreenResolver {
        return currentProcess
    }
}
