/*
 * Builds BLIK flow objects from the authorization and BLIK status repositories plus the app
 * component. BlikProcessFactoryImpl creates a resolver for each handled action and keeps only the
 * latest for getStartScreen, so handle must run first. BlikTargetProcessFactory defers its gate
 * checks until resolve is called.
 */
package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements

class BlikProcessFactoryImpl(
    private val activationStatusRepository: AuthorizationRepository,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val presentationFactory: AppComponent,
) : BlikFlow {
    /**
     * Each call replaces the stored resolver, so getStartScreen always returns the one built for
     * the most recent action.
     */
    override fun handle(process: BlikFlow.FlowAction): BlikScreenResolver {
        currentProcess = BlikScreenResolver(
            activationStatusRepository = activationStatusRepository,
            blikActivationStatusRepository = blikActivationStatusRepository,
            presentationFactory = presentationFactory,
            process = process
        )
        return currentProcess
    }

    /**
     * Reading this, directly or through getStartScreen, before any handle call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentProcess: BlikScreenResolver

    override fun getStartScreen(): BlikScreenResolver {
        return currentProcess
    }
}

/**
 * The dashboard's BLIK processes (split bill, transfer request): the gates of [BlikScreenResolver],
 * BLIK status first, then the P2P agreement; the process's own screen is the caller's to open.
 */
class BlikTargetProcessFactory(
    private val activationStatusRepository: AuthorizationRepository,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val presentationFactory: AppComponent,
) : BlikProcessFactory {
    /**
     * The returned object stores no result; each resolve call re-reads both repositories, so
     * status or agreement changes after creation are seen.
     */
    override fun create(target: BlikProcessFactory.Target) = object : BlikProcess {
        override fun resolve(): BlikProcess.Result = when {
            !blikActivationStatusRepository.isStatusEnabled() -> BlikProcess.Result.Activation(
                presentationFactory.blikActivation(BlikActivationEntryModel(null, true))
            )
            // Uses only the agreement's current value at resolve time, without waiting for later
            // updates.
            !activationStatusRepository.observeAgreements(UserAgreements.BLIK_P2P).value ->
                BlikProcess.Result.Destination(presentationFactory.createBlikProcessAgreement())
            // Any target other than SplitBill, present or added later, resolves to
            // TransferRequest.
            target == BlikProcessFactory.Target.SplitBill -> BlikProcess.Result.Screen.SplitBill
            else -> BlikProcess.Result.Screen.TransferRequest
        }
    }
}
