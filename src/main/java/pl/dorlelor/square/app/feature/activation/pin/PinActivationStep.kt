/*
 * Runs the PIN entry step of device activation: it checks that the typed PIN has at least four
 * characters, sends it to the device API and, in parallel, loads the activation agreements once,
 * then chooses the next activation event. The form field is built with a minimum-length validator
 * and, when a widget navigator exists, registered with it. Its UI model feeds the action-table
 * screen state. awaitCompletion needs the container's device step to already hold a temporary
 * token. A failed-PIN API error is shown through the screen's event holder and yields null, while
 * any other API error resets the input and is rethrown.
 */
package pl.dorlelor.square.app.feature.activation.pin

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.api.AgreementApi
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.factory.ProfilePresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.activation.ActivationInteraction
import pl.dorlelor.square.app.feature.activation.ActivationConfirmationParams
import pl.dorlelor.square.app.feature.activation.ActivationEvent
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.AuthorizationPresentationEvent
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.common.presentation.TextInputType
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.lib.translations.Translations

class PinActivationStep(
    scopeProvider: ChangeNotifier,
    private val stepContainer: ActivationState,
    private val publicMobileApi: DeviceApi,
    private val agreementsApi: AgreementApi,
    mobilePasswordRepository: MobileProfileRepository,
    onSkipAddDeviceConfirmation: (byteArray: Any) -> Unit,
    private val presentationFactory: ProfilePresentationFactory,
    deviceInformation: DeviceInformation,
) : PinActivationStepBase(stepContainer, publicMobileApi, mobilePasswordRepository, onSkipAddDeviceConfirmation, deviceInformation) {

    /**
     * The initializer runs once, at construction, before the validator wraps the bridge.
     */
    private val form = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                labelText = TextNodeFactory.createPlainText(
                    text = "",
                    testTag = "authorization_page.token"
                ),
                inputType = Choice.Second,
                tag = "pin",
            )
        ).also(createFormInitializer()),
        TextValidator(
            minLength = 4,
        ),
        scopeProvider,
    )

    /**
     * If widgetNavigator is null at construction time, the bridge is never registered.
     */
    private fun createFormInitializer(): (FormBridge) -> Unit = {
        stepContainer.widgetNavigator?.let { stepNavigator ->
            it.register(stepNavigator)
        }
    }

    /**
     * Null means the agreements have not been fetched yet. Once a fetch succeeds the list is kept,
     * so a retried PIN skips the agreements call. If the PIN call fails first, coroutineScope
     * cancels the fetch and the field can stay null.
     */
    private var agreements: List<Agreement>? = null

    /**
     * Errors reach the UI only through eventState, which the failed-PIN branch writes.
     */
    private val screenState = ActivationStep.ActionTableStep(
        title = Translations.Strings.activation.pinTitle,
        description = Translations.Strings.activation.pinDescription,
        closeButton = ActivationInteraction.Close,
        topSection = SpacedDescriptionRow(
            text = Translations.Strings.activation.pinHint,
        ),
        inputsSection = AuthorizationInputModel(
            actionButton = ActivationInteraction.Skip,
            entry = form.bridge.uiModel,
            4,
        ),
        eventState = FlowFactory.createEmptyHolder(),
    )

    /**
     * Exposes the same instance, so writes to screenState.eventState are seen by whoever observes
     * state.
     */
    override val state: ActivationStep = screenState

    override suspend fun awaitCompletion(): ActivationEvent? =
        FormValidation.runValidation(state) { scope ->
            @Suppress("UNCHECKED_CAST")
            val pin = scope.validate(form) as ValidationResult<String>
            // Invalid input stops here, before any network call. For example, "123" fails
            // minLength 4.
            scope.throwIfInvalid()

            val deviceActivationType = stepContainer.deviceStep?.value?.activationConfirmationType
            // This throws IllegalArgumentException outside the try, so the ApiException handling
            // below does not catch it.
            val tempToken = requireNotNull(stepContainer.deviceStep?.value?.temporaryToken) { "Missing token" }

            try {
                // Verify the PIN and, when not loaded yet, fetch the activation agreements in parallel
                coroutineScope {
                    // listOfNotNull drops the skipped agreements branch, so awaitAll waits on one
                    // or two deferreds. The getDevice result is discarded and only its success
                    // matters.
                    listOfNotNull(
                        async { publicMobileApi.getDevice(pin.data) },
                        if (agreements == null) {
                            async {
                                // The field is set from inside the async block, so the cache is
                                // filled only when the fetch completes.
                                agreements = agreementsApi.fetchAgreement(
                                    AgreementType.ACTIVATION,
                                    tempToken
                                ).items
                            }
                        } else {
                            null
                        }
                    ).awaitAll()
                }
            } catch (e: ApiException) {
                when (e.errorResponse.resolveErrorCode()) {
                    // A wrong PIN is treated as recoverable: the error is shown and the input is
                    // kept.
                    ErrorResponse.ErrorCode.PROFILE_ACTIVATION_ENTER_PIN_FAIL -> {
                        StateAccessors.writeCurrent(
                            screenState.eventState,
                            AuthorizationPresentationEvent(
                                presentationFactory.createAuthorizationPresentationForWidget(
                                    RichText.Segment.TextColor.of(
                                        Translations.Strings.authorization.pinErrorNode.errorText.segment
                                    ).toRichText()
                                )
                            )
                        )

                        // Null ends this attempt without an activation event.
                        return@runValidation null
                    }
                    else -> {
                        // Clears the entered PIN before the error propagates to the caller.
                        form.bridge.uiModel.reset()
                        throw e
                    }
                }
            }

            // The local copy shadows the field and turns a still-null cache into an empty list.
            val agreements = agreements ?: emptyList()

            // For VOICESMS, the agreements and PIN are handed on even when the list is empty, and
            // submitPin is not called.
            if (deviceActivationType == NewDeviceResponse.ActivationConfirmationType.VOICESMS) {
                return@runValidation ActivationConfirmationParams(
                    confirmation = null,
                    agreements = agreements,
                    pin = pin.data
                )
            }

            // With agreements to accept, the step returns them with the PIN instead of submitting
            // the PIN here.
            if (agreements.isNotEmpty()) {
                return@runValidation if (agreements.isNotEmpty()) {
                    ActivationConfirmationParams(
                        confirmation = null,
                        agreements = agreements,
                        pin = pin.data
                    )
                } else stepContainer.popStep()
            }

            // Reached only when the type is not VOICESMS and there are no agreements. The base
            // class then submits the validated PIN with the temporary token.
            submitPin(tempToken, pin)
        }

    /**
     * Wraps the awaiting-confirmation response with the PIN and an empty agreements list.
     */
    override fun createConfirmationStep(
        response: AwaitingConfirmation,
        pin: String,
    ): ActivationEvent = ActivationConfirmationParams(
        confirmation = response,
        agreements = emptyList(),
        pin = pin
    )
}
