/*
 * Drives the login QR scanner screen: a camera scanner plus an expandable header with a manual
 * short-code field and submit button. formHandler owns the camera model and its scannerEnabled
 * flag, which the header's expand and collapse callbacks toggle. submitScannedCode validates the
 * field, then calls the injected validationRequest and maps a missing short code to a field error.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.formatter.ItemTextFormatter
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.validation.NonEmptyValidator2
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.loginQr.confirmation.ConfirmationErrorMapper
import pl.dorlelor.square.app.feature.payments.transfers.photo.main.form.PhotoFormPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.QrScannerPresenter
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations.LoginQrTranslations

class LoginQrScannerViewModel(
    permissionService: AppPermissionObserver,
    lifecycle: Lifecycle,
    screenTitle: RichText,
    private val validationRequest: suspend (String) -> Unit
) {

    private val config = LoginQrScannerConfig.INSTANCE

    /**
     * Built from the two factory objects, which supply the initial scanning state and the
     * announcement content; its model feeds viewModel.
     */
    internal val formHandler = PhotoFormPresenter(
        ScannerInitialStateFactory,
        permissionService,
        lifecycle,
        ScannerAnnouncementFactory
    )

    /**
     * Short-code text input checked by NonEmptyValidator2 in lifecycle.scope; the same instance
     * later receives the not-found error.
     */
    val scannerForm =
        FormFieldValidator(
            FormBridge(
                uiModel = TextInputFactory.createDefaulted(
                    description = LoginQrTranslations.scanner().shortCodeInput().label(),
                    listItemConfig = ListItemSpacing(
                        true,
                        true,
                        ListItemSpacing.Margin.MarginNone(),
                        ListItemSpacing.Margin.MarginNone()
                    ),
                    choice = Choice.Default,
                ),
                formatter = ItemTextFormatter.INSTANCE
            ),
            validator = NonEmptyValidator2(),
            lifecycle = lifecycle.scope
        )

    /**
     * The header reuses the form's uiModel, so typed text is what scannerForm validates; the
     * submit button is always enabled and carries IdleState.
     */
    private val scannerState = QrScannerPresenter.ScannerHeader(
        title = LoginQrTranslations.scanner().header().subtitle(),
        scannerForm.bridge.uiModel,
        button = Button(
            Button.ButtonStyle.standard(),
            LoginQrTranslations.scanner().submitButton(),
            isEnabled = createReadOnlyValue(true),
            action = LoginQrScanState.IdleState,
            spacing = ListItemSpacing(true, true, ListItemSpacing.Margin.MarginMedium(), ListItemSpacing.Margin.MarginMedium())
        )
    ).apply {
        // Switches the camera scanner off while the header is expanded and back on when it
        // collapses.
        onExpand = { formHandler.scannerEnabled.value = false }
        onCollapse = { formHandler.scannerEnabled.value = true }
    }

    val viewModel = QrScannerPresenter(
        screenTitle = screenTitle,
        qrCodeScannerModel = formHandler.model,
        header = scannerState
    )

    // An unknown short code is shown as a field error; other API errors are rethrown.
    private fun handleScanError(it: ApiException): Unit = when (it.errorResponse.errorCode) {
        // Registers the not-found message on the field first, then throws PresentationException so
        // callers get a presentation failure instead of the ApiException.
        ConfirmationErrorMapper.ErrorCode.SHORT_CODE_DOES_NOT_EXIST.code -> {
            scannerForm
                .register(LoginQrTranslations.scanner().shortCodeInput().notFoundError())

            throw PresentationException()
        }

        else -> throw it
    }

    suspend fun submitScannedCode(code: String) {

        // Runs before any network call; throwIfInvalid ends submission when the field fails, so
        // validationRequest is not reached.
        runValidation(viewModel) {
            validate(scannerForm)
            throwIfInvalid()
        }

        // Only ApiException is handled; anything else from validationRequest propagates unchanged.
        try {
            validationRequest(code)
        } catch (e: ApiException) {
            handleScanError(e)
        }
    }
}
