/*
 * Decides which BLIK screen to show for one flow action, guarding it with two checks. resolve
 * first asks the BLIK status repository whether BLIK is enabled, then reads the current BLIK_P2P
 * agreement value, and only when both pass maps the stored action to a feature screen. Each screen
 * variant carries the presentation object that the AppComponent returns while resolve runs.
 */
package pl.dorlelor.square.app.feature.blik

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.blik.BlikFlow.FlowAction
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.ReceivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.feature.blik.transferRequest.sentList.SentRequestListView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements

/**
 * The action is fixed at construction, so once both checks pass a given resolver always maps to
 * the same feature screen; a different action needs a new resolver.
 */
class BlikScreenResolver(
    private val activationStatusRepository: AuthorizationRepository,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val presentationFactory: AppComponent,
    private val process: FlowAction
) {
    /**
     * The checks run in a fixed order: activation, then agreement, then action. For example, if
     * the repository reports enabled but the agreement value is false, the result is
     * ExtendedAgreementScreen and the action is never mapped.
     */
    fun resolve(): BlikScreen {
        // A disabled status returns the encouragement dashboard before agreements are read,
        // whatever action was requested.
        if (!blikActivationStatusRepository.isStatusEnabled()) {
            return BlikScreen.ActivationEncouragementScreen(
                presentation = presentationFactory.blikEncourageDashboard(
                    BlikActivationEntryModel(null, true)
                )
            )
        }
        // Only the current value is read, so a later change to the agreement does not update a
        // screen that was already resolved.
        val agreementStatus = activationStatusRepository.observeAgreements(UserAgreements.BLIK_P2P).value
        if (agreementStatus.not()) {
            return BlikScreen.ExtendedAgreementScreen(presentation = presentationFactory.createBlikProcessAgreement())
        }
        return process.toScreen()
    }

    /**
     * This when is exhaustive over the sealed FlowAction, so adding a subclass stops compilation
     * until it gets a branch here. Every branch except PhoneTransfer asks the factory for its
     * presentation.
     */
    private fun FlowAction.toScreen(): BlikScreen = when (this) {
        FlowAction.DefaultAction -> {
            BlikScreen.FeatureScreen.TransferRequestOptionsScreen(presentation = presentationFactory.createBlikRequestOptions())
        }
        is FlowAction.PhoneTransfer -> {
            // The action's model is passed straight through, with no factory call.
            BlikScreen.FeatureScreen.PhoneTransferScreen(transferAction = model)
        }
        FlowAction.ReceiptShareAction -> {
            BlikScreen.FeatureScreen.ReceiptShareScreen(presentation = presentationFactory.createBlikReceiptPresenter())
        }
        FlowAction.ReceivedListAction -> {
            BlikScreen.FeatureScreen.ReceivedTransferRequestListScreen(presentation = presentationFactory.newReceivedListPresenter())
        }
        FlowAction.SettingsAction -> {
            BlikScreen.FeatureScreen.SettingsScreen(presentation = presentationFactory.createBlikSettingsPresentation())
        }
        FlowAction.TransferRequestAction -> {
            BlikScreen.FeatureScreen.TransferRequestScreen(presentation = presentationFactory.createBlikTransferRequest())
        }
        FlowAction.TransferRequestListAction -> {
            BlikScreen.FeatureScreen.TransferRequestListScreen(presentation = presentationFactory.createBlikSentListPresentation())
        }
    }

    /**
     * The two checks' screens sit directly under BlikScreen, while FeatureScreen groups the
     * screens reached only after both checks pass, so callers can branch on FeatureScreen alone.
     */
    sealed class BlikScreen {
        sealed class FeatureScreen : BlikScreen() {
            data class PhoneTransferScreen(
                val transferAction: TransferMainPresenter
            ) : FeatureScreen()

            data class TransferRequestOptionsScreen(
                private val presentation: pl.dorlelor.square.app.feature.blik.transferRequest.options.TransferRequestOptionsScreen
            ) : FeatureScreen()

            data class SettingsScreen(
                val presentation: BlikSettingsScreen
            ) : FeatureScreen()

            data class ReceiptShareScreen(
                val presentation: TransferRequestReceiptScreen
            ) : FeatureScreen()

            data class TransferRequestListScreen(
                val presentation: SentRequestListView
            ) : FeatureScreen()

            data class TransferRequestScreen(
                val presentation: TransferRequestContract
            ) : FeatureScreen()

            data class ReceivedTransferRequestListScreen(
                val presentation: ReceivedRequestsScreen
            ) : FeatureScreen()
        }

        data class ExtendedAgreementScreen(
            val presentation: ProcessAgreementScreen
        ) : BlikScreen()

        data class ActivationEncouragementScreen(
            val presentation: BlikEncourageDashboardPresenter
        ) : BlikScreen()
    }
}
