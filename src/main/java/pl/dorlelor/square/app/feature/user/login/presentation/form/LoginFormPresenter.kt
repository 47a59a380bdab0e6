/*
 * Drives login for one mobile profile, either with stored biometric data or with a typed password.
 * Construction builds the password form, derives the authorization model from it, and attaches a
 * validation chain to the password field. Both login paths run inside FormValidation.runValidation
 * against that model and build ProfileLoginUseCaseParams. Both then call buildLoginResult, which
 * lets LoginErrorHandler react to a failed login before rethrowing it.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.biometric.domain.BiometricType
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.migration.MigrationCheckUseCase
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.activation.migration.ProfileSignature
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.user.login.LoginCoordinator
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog.AuthorizationType.PasswordAuthorization
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog.AuthorizationType.PasswordSignInAuthorization
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.feature.user.login.presentation.mapper.LoginErrorHandler
import pl.dorlelor.square.app.feature.user.login.presentation.mapper.LoginModelMapper
import pl.dorlelor.square.app.feature.user.login.presentation.mapper.StorageErrorMapper
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain
import pl.dorlelor.square.app.feature.user.login.presentation.model.ProfileSecuredData
import pl.dorlelor.square.app.feature.user.login.usecase.ProfileLoginUseCaseParams
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.HapticFeedback
import pl.dorlelor.square.lib.storage.StorageException
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger

/**
 * pushEvent and loginNavigator may be null; both are forwarded unchanged into every login request
 * as pushDataEvent and processData.
 */
class LoginFormPresenter(
    lifecycle: Lifecycle,
    private val profile: MobileProfileModel,
    private val hapticFeedback: HapticFeedback,
    private val biometricService: BiometricStatusHolder,
    private val mobilePasswordRepository: MobileProfileRepository,
    private val checkMigrationUseCase: MigrationCheckUseCase,
    private val userProfileFactory: LoginCoordinator,
    private val pushEvent: PushData.Event?,
    private val loginNavigator: LoginState?,
) {

    /**
     * The same instance is read by the model mapper, the validation chain, runPasswordLogin and
     * LoginErrorHandler.
     */
    val form: PasswordForm = PasswordForm(lifecycle)

    /**
     * Must stay below form because it reads form while the object is being constructed; its
     * authorizationType later decides which field runPasswordLogin validates.
     */
    val loginState: AuthorizationErrorDialog =
        LoginModelMapper(form, biometricService, mobilePasswordRepository)
            .map(profile)

    init {
        // The chain is not kept in a field; it is built once here from the form's password field
        // and the lifecycle's onStack scope.
        PasswordValidationChain(
            textPasswordValidation = form.passwordField,
            scopeProvider = lifecycle.onStack,
        )
    }

    /**
     * ignoreErrors only changes how a StorageException from secure storage is handled: true yields
     * a bare PresentationException, false a mapped storage error.
     */
    suspend fun runBiometricLogin(ignoreErrors: Boolean = false): LoginRoute =
        FormValidation.runValidation(loginState) { validation ->
            // loadBiometricLogin and buildLoginResult handle errors at different levels.
            val data = loadBiometricLogin(ignoreErrors)
            val type = CreateSessionRequest.Method.BIOMETRIC

            // TOUCH_ID, FACE_ID and UNKNOWN all give the same BIOMETRIC session method; only
            // UNSUPPORTED aborts with IllegalStateException.
            when (biometricService.getTypeFlow().value) {
                BiometricType.TOUCH_ID -> type
                BiometricType.FACE_ID -> type
                BiometricType.UNKNOWN -> type
                BiometricType.UNSUPPORTED -> throw IllegalStateException("Unsupported biometry type")
            }.also { validation.throwIfInvalid() }

            // The stored value is sent as an already hashed password, with the legacy signature
            // present only when the migration check asked for one.
            val params = ProfileLoginUseCaseParams(
                profile = profile,
                password = ProfileLoginUseCaseParams.Password.HashedPassword(
                    data.password
                ),
                method = type,
                pushDataEvent = pushEvent,
                null,
                legacyProfileSecret = data.legacySecret,
                processData = loginNavigator,
            )

            buildLoginResult(params)
        }

    suspend fun runPasswordLogin(): LoginRoute =
        FormValidation.runValidation(loginState) { validation ->
            val authorizationType = loginState.authorizationType
            // PasswordAuthorization validates passwordModel, while PasswordSignInAuthorization
            // validates passwordField; the result supplies the password text.
            val passwordData = when (authorizationType) {
                is PasswordAuthorization -> authorizationType.let { validation.validate(form.passwordModel) }
                is PasswordSignInAuthorization -> authorizationType.let { validation.validate(form.passwordField) }
            }

            // Stops before any login request when the chosen element failed validation.
            validation.throwIfInvalid()

            // Unlike the biometric path, the text goes out as a plain password and
            // legacyProfileSecret is left unset.
            val params = ProfileLoginUseCaseParams(
                profile = profile,
                password = ProfileLoginUseCaseParams.Password.PlainPassword(
                    passwordData.data as String
                ),
                method = CreateSessionRequest.Method.PASSWORD,
                pushDataEvent = pushEvent,
                null,
                processData = loginNavigator,
            )

            buildLoginResult(params)
        }

    /**
     * Logs user in, but when exception is thrown we attempt to extract user friendly information
     */
    private suspend fun buildLoginResult(params: ProfileLoginUseCaseParams): LoginRoute =
        runCatching {
            userProfileFactory.login(params = params)
        }
            .onFailure {
                // onFailure does not replace the failure, so after the handler updates the form
                // and loginState, getOrThrow still rethrows the original exception to the caller.
                LoginErrorHandler(
                    bridge = form,
                    model = loginState,
                    hapticFeedback = hapticFeedback,
                )
                    .handle(exception = it)
            }
            .getOrThrow()

    private suspend fun loadBiometricLogin(ignoreBiometricErrors: Boolean): ProfileSecuredData =
        runCatching {
            // Only the MIGRATE_DEFAULT_PROFILE and CHOOSE_PROFILE modes fetch a signature, through
            // setPhoneNumber with the profile login; any other mode leaves legacySecret null.
            val profileSignature = if (checkMigrationUseCase.execute() in listOf(
                    MigrationMode.MIGRATE_DEFAULT_PROFILE,
                    MigrationMode.CHOOSE_PROFILE
                )
            ) {
                mobilePasswordRepository.setPhoneNumber(profile.login)
            } else {
                null
            }
            // Both casts run inside runCatching, so a value of the wrong type fails as
            // ClassCastException and lands in the generic branch below.
            ProfileSecuredData(
                password = mobilePasswordRepository.clearCache() as String,
                legacySecret = profileSignature as ProfileSignature?,
            )
        }
            .recoverCatching { exception ->
                when (exception) {
                    is StorageException ->
                        if (ignoreBiometricErrors) {
                            SquareLogger.debug(exception, "Ignoring biometry exception")
                            // Every branch of recoverCatching throws, so the result stays a
                            // failure and getOrThrow rethrows the new exception; this one carries
                            // no snackbar.
                            throw PresentationException()
                        } else {
                            throw StorageErrorMapper
                                .map(exception)
                        }

                    else -> {
                        SquareLogger.error(
                            message = "Cannot read a value from biometry secure storage",
                            throwable = exception,
                        )
                        throwLoginError()
                    }
                }
            }
            .getOrThrow()

    /**
     * Returns Nothing so it can end a branch of recoverCatching; the snackbar uses the common
     * error message and the profile action label, with no action handler.
     */
    private fun throwLoginError(): Nothing {
        throw PresentationException(
            snackbar = SnackbarModel(
                messageId = Translations.common().errorMessage(),
                actionId = Translations.ProfileTranslations.snackbar().action(),
                onAction = null,
            )
        )
    }
}
