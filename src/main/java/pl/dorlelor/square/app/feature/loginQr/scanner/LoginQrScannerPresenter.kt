package pl.dorlelor.square.app.feature.loginQr.scanner

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.navigation.service.UserNavigationParams
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrProcessingRepository
import pl.dorlelor.square.app.feature.loginQr.confirmation.ConfirmationErrorMapper
import pl.dorlelor.square.app.feature.loginQr.scanner.LoginQrCodeParser.LoginQrCodeException.InvalidLoginQrCodeException
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.LoginScannerPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.QrScannerPresenter
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.ScanState
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.ScanState.ActionRequired
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.ScanState.Cancelled
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.ScanState.Idle
import pl.dorlelor.square.app.feature.user.login.presentation.scanner.ScanState.Paused
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Presenter for the login QR scanner: scanned codes and manually entered short codes both run
 * through submitLogin, which records the identifier in loginQrRepository and navigates to the
 * login QR screen. flowEnabled is passed only as the loggedIn flag when API errors are mapped.
 */
internal class LoginQrScannerPresenter(
    navigationService: PendingNavigation,
    private val loginQrRepository: LoginQrProcessingRepository,
    permissionService: AppPermissionObserver,
    val flowEnabled: Boolean
) : BasePresentation(), LoginScannerPresenter {

    private val navigator = navigationService
    /**
     * The trailing lambda hands its string argument to loginQrRepository as shortQr, so short
     * codes are recorded through the view model rather than directly by submitLogin.
     */
    private val scannerViewModel = LoginQrScannerViewModel(
        permissionService,
        lifecycle,
        Translations.LoginQr.scanner.screen
    ) { loginQrRepository.setProcessing(shortQr = it) }

    override fun scanCode(code: String): ScanState {
        // The main block opens the summary drawer before submitting. The onCancel block closes it
        // again, so a cancelled task does not leave the drawer open.
        return ActionRequired(
            GuardedTask(onCancel = {
                scannerViewModel.formHandler.summaryDrawerOpen.value = false
            }) {
                scannerViewModel.formHandler.summaryDrawerOpen.value = true
                // Only scannedCode is passed, so submitLogin takes the session-id branch. For
                // example, scanCode("x") yields shortCode == null and the id parsed from "x".
                submitLogin(scannedCode = code)
            })
    }

    override fun createScannerState(state: Placeholder): ScanState {
        return when (state) {
            LoginQrScanState.IdleState -> ActionRequired(GuardedTask {
                // Whatever the user has typed into the scanner form at the moment the task runs is
                // submitted as the short code.
                val shortCode = scannerViewModel.scannerForm.bridge.currentText

                submitLogin(shortCode = shortCode)
            })

            // A completed scan returns the scanner to Idle, while a failed one maps to Cancelled.
            LoginQrScanState.CompletedState -> Idle
            LoginQrScanState.FailedState -> Cancelled

            else -> handleUnhandledInteraction(state) {
                Paused
            }
        }
    }

    /**
     * Exposes the inner view model that was built in the scannerViewModel initialiser.
     */
    override fun getScannerResult(): QrScannerPresenter = scannerViewModel.viewModel

    private fun buildWarningMessage(title: RichText, message: RichText): SnackbarModel {
        return SnackbarModel(
            title = title,
            message = message,
            type = Severity.WARNING
        )
    }

    /**
     * Exactly one of the two arguments is expected to be set. InvalidLoginQrCodeException becomes
     * a PresentationException, ApiException is handled by navigating, and any other exception
     * propagates.
     */
    private suspend fun submitLogin(scannedCode: String? = null, shortCode: String? = null) {
        try {
            // sessionId stays null when no scanned code is given. A malformed scanned code throws
            // InvalidLoginQrCodeException from the parser, which the first catch handles.
            val sessionId = scannedCode?.let { LoginQrCodeParser.extractSessionId(it) }

            // A short code takes precedence over a scanned session id
            val loginIdentifier = when {
                shortCode == null && sessionId != null -> {
                    loginQrRepository.setProcessing(loginQrSessionUuid = sessionId)
                    LoginState.LoginIdentifier.UuidIdentifier(sessionId)
                }

                shortCode != null -> {
                    scannerViewModel.submitScannedCode(code = shortCode)
                    LoginState.LoginIdentifier.ShortQrCodeIdentifier(code = shortCode)
                }

                else -> {
                    // This branch is reached only when shortCode is null and no session id was
                    // obtained, for example when both arguments are omitted.
                    throw IllegalArgumentException("One and only one argument have to be not null")
                }
            }

            // This flag is set before navigation and is not cleared anywhere in this class.
            scannerViewModel.formHandler.goingToFormInProgress.value = true

            // The screen factory receives both values. On the short-code path sessionId is null
            // unless a scanned code was also given.
            navigator.navigate(
                NavigationTask.UserParamsTask(UserNavigationParams(loginIdentifier)) { factory, service ->
                    service.navigateToLoginQr(
                        factory.createLoginQrScreen(
                            scannedCode = sessionId,
                            shortCode = shortCode
                        )
                    )
                }
            )
        } catch (e: InvalidLoginQrCodeException) {
            scannerViewModel.formHandler.summaryDrawerOpen.value = false
            // Throwing skips the trailing drawer reset, which is why the drawer is closed on the
            // line above.
            throw PresentationException(
                buildWarningMessage(
                    Translations.LoginQr.scanner.invalidCode.title,
                    Translations.LoginQr.scanner.invalidCode.message
                )
            )
        } catch (e: ApiException) {
            SquareLogger.debug("Core Api Exception")

            // The ApiException is not rethrown. ConfirmationErrorMapper turns it into an
            // authorization destination, and execution then falls through to the final drawer
            // reset.
            navigator.navigate(NavigationTask.ExecuteOnlyTask { factory, service ->
                service.navigateToAuthorization(
                    ConfirmationErrorMapper(
                        factory = factory,
                        loggedIn = flowEnabled,
                    ).mapException(e)
                )
            })
        }

        // Reached after a successful submit or a handled ApiException. An
        // InvalidLoginQrCodeException clears the flag before it leaves via PresentationException.
        scannerViewModel.formHandler.summaryDrawerOpen.value = false
    }
}
