package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen

/** A BLIK process started from the dashboard: [resolve] tells where it leads. */
interface BlikProcess {
    fun resolve(): Result

    interface Result {
        /** The process agreement must be accepted first. */
        class Destination(val presentation: ProcessAgreementScreen) : Result

        /** BLIK is not active yet. */
        class Activation(val presentation: ActivationScreen) : Result

        /** The process can go on to its own screen. */
        sealed interface Screen : Result {
            object SplitBill : Screen

            object TransferRequest : Screen
        }
    }
}

/** Starts the BLIK process for a target (the P2P shortcuts). */
interface BlikProcessFactory {
    fun create(target: Target): BlikProcess

    enum class Target { SplitBill, TransferRequest }
}
