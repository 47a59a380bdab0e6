/*
 * Drives the activation step where the user accepts agreement documents. Construction reads the
 * container's agreements and builds a fixed screen state: one button per file of the first
 * agreement, a skip button and the checkbox from the form. awaitCompletion validates the form and
 * then branches on the device step's confirmation type. For voice SMS it returns a state carrying
 * the account name with no network call. Otherwise it registers the device through the API, sends
 * a behaviour event and maps the API result either to the skip callback or to a pending
 * confirmation state.
 */
package pl.dorlelor.square.app.feature.activation.acceptdocuments

import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.AwaitingConfirmationState
import pl.dorlelor.square.app.feature.activation.PasswordTypeResult
import pl.dorlelor.square.app.feature.activation.pin.AddDeviceResponse
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.AddDeviceRequest
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations

@Suppress("DEPRECATION")
class AcceptDocumentsPresenter(
        stackScope: ChangeNotifier,
        private val container: ActivationState,
        private val store: PasswordTypeResult?,
        private val publicMobileApi: DeviceApi,
        private val behaviourRepository: BehaviourSender,
        private val mobilePasswordRepository: MobileProfileRepository,
        private val deviceInformation: DeviceInformation,
        private val onSkipAddDeviceConfirmation: (AddDeviceResponse) -> Unit,
): ActivationForm {

    private val formHolder = AcceptDocumentsForm(stackScope)

    /**
     * Throws IllegalArgumentException when agreements is null, and the cast fails for any element
     * that is not an Agreement. Later calls to first() also need the list to be non-empty.
     */
    private val agreements: List<Agreement> = requireNotNull(container.agreements).map { it as Agreement }

    /**
     * Built once at construction, so the translations, buttons and checkbox model are captured
     * then. A later change to the container does not rebuild the screen.
     */
    private val screenState = ActivationStep.AcceptDocumentsStep(
            title = Translations.ActivationTranslations.acceptDocuments.title,
            description = Translations.ActivationTranslations.acceptDocuments.description,
            buttons = agreements.first().files.map { document ->
                Button(
                    style = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
                    text = TextNodeFactory.fromString(document.filename),
                    action = ActivationAction.ShowAgreement(document),
                    spacing = ListItemSpacing.presetInsetFull()
                )
            },
            close = ActivationAction.Close,
            checkAllButton = Button(
                    style = Button.ButtonStyle.plain(),
                    text = Translations.ActivationTranslations.acceptDocuments.checkAllButton,
                    action = ActivationAction.Skip
            ),
            remarks = SpacedDescriptionRow(
                text = Translations.ActivationTranslations.acceptDocuments.remarks,
            ),
            checkboxMobile = DescribedSelectionItem(
                    checkbox = formHolder.bridge.model as ToggleSwitchItem,
                    description = (formHolder.bridge.model as ToggleItem).text,
                    spacing = ListItemSpacing(false, ListItemSpacing.Margin.MarginRegular(true))
            )
    )

    /**
     * Always returns the same screenState instance created at construction.
     */
    override val state: ActivationStep
        get() = screenState

    override suspend fun awaitCompletion(): AwaitingConfirmationState? {
        // throwIfInvalid aborts the block when the checkbox validation fails, so neither branch
        // below, and no API call, runs until the form is valid.
        return FormValidation.runValidation(state) { validationResults ->
            validationResults.validate(formHolder.validator)
            validationResults.throwIfInvalid()
            // Any null link in this chain yields a null type. Null is not VOICESMS, so it falls
            // through to addDevice.
            val activationConfirmationType = container
                    .deviceStep
                    ?.value
                    ?.activationConfirmationType
            // Only the first agreement's account name is used, and it is sent as a one-element
            // list.
            val accountWaitingForActivation =
                    agreements
                            .first()
                            .accountName
            // Voice SMS confirmation does not register the device at this step
            if (activationConfirmationType == NewDeviceResponse.ActivationConfirmationType.VOICESMS) {
                // Returns immediately with no confirmation object and only the agreement list, so
                // nothing is registered here.
                skipAddDevice(
                        agreements = listOf(accountWaitingForActivation),
                )
            } else {
                addDevice(listOf(accountWaitingForActivation))
            }
        }
    }

    /**
     * Registers the device with credentials from the container, then reports the result. It
     * returns null when the device is already complete, or a state to await when confirmation is
     * pending.
     */
    private suspend fun addDevice(
            agreements: List<String>,
    ): AwaitingConfirmationState? {
        val (mobilePassword, phoneNumber, devicePin) = container.createCredentials()
        // The secret is null when there is no PIN step, and it is then passed as null in the
        // request.
        val secret = container.pinStep?.normalizedCode()
        val result = publicMobileApi.addDevice(phoneNumber,
                                         AddDeviceRequest(
                                                 mobilePassword,
                                                 devicePin,
                                                 secret,
                                                 agreements = agreements,
                                                 previousId = deviceInformation.uuid
                                         ))
        // Settings are fetched only when a PIN secret was sent. The returned value is not used
        // here.
        if (secret != null) {
            mobilePasswordRepository.getSettings()
        }
        requireNotNull(store)
        // The event is keyed by the phone number, not by a device or session id.
        behaviourRepository.send(
                UserBehaviour(UserBehaviour.UserBehaviourType.ACTIVATE_DOCUMENTS_SEEN),
                sessionId = phoneNumber
        )
        // A completed result hands the response to the skip callback and returns null. A pending
        // result wraps the confirmation with a null agreement list, which is the reverse of what
        // skipAddDevice fills in.
        return when (result) {
            is ConfirmationResult.CompletedResult -> {
                onSkipAddDeviceConfirmation(result.response as AddDeviceResponse)
                null
            }
            is ConfirmationResult.PendingConfirmation -> {
                AwaitingConfirmationState(result.response as AwaitingConfirmation, null)
            }
        }
    }

    /**
     * Mirrors the pending branch of addDevice with the fields swapped: there is no confirmation
     * object, and the agreements are carried forward instead.
     */
    private fun skipAddDevice(agreements: List<String>): AwaitingConfirmationState {
        return AwaitingConfirmationState(null, agreements)
    }
}
