/*
 * Turns deep-link events from the event bus into app navigation. LinkResolver.actionFlow keeps
 * only DeepLinkEvent values, sorts each link string into a DeepLinkAction by substring checks, and
 * may call the profile and login-QR repositories on the way. onAttached collects that flow in the
 * injected scope and hands every action except NoAction to PendingNavigation as a NavigationTask.
 * A link that fails to resolve becomes NoAction, so one bad link does not end collection. Nothing
 * is resolved until onAttached runs, and each call to it starts a separate collection.
 */
package pl.dorlelor.square.app.feature.globalnotification.service.handler

import korlibs.crypto.encoding.fromBase64
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.serialization.decodeFromString
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.navigation.service.UserNavigationParams
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.PasswordTypeResult
import pl.dorlelor.square.app.feature.activation.RecoveryToken
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest
import pl.dorlelor.square.app.feature.loginQr.repository.LoginQrProcessingRepository
import pl.dorlelor.square.app.feature.loginQr.confirmation.ConfirmationErrorMapper
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.user.InternetBankingPasswordType
import pl.dorlelor.square.app.feature.user.UserDeepLinkActivation
import pl.dorlelor.square.app.feature.user.login.LoginState
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

class DeepLinkHandler internal constructor(
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    private val navigationService: PendingNavigation,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val loginQrRepository: LoginQrProcessingRepository,
    private val resultFactory: (FeatureAction.DeepLinkAction.NoProfile) -> ProcessResultMapper,
    val loginStateHandler: ProcessingStateHolder,
    private val scope: CoroutineScope,
) : GlobalNotificationHandler() {

    /**
     * Result of resolving one link. The data classes carry the values that onAttached passes to
     * navigation, and the two objects carry none.
     */
    sealed class DeepLinkAction {
        data class PasswordProfileActivation(val login: String) : DeepLinkAction()
        data class NewProfile(val token: String, val passwordType: InternetBankingPasswordType) : DeepLinkAction()
        data class Consent(val hash: String) : DeepLinkAction()
        data class LoginQrCode(val uuid: String) : DeepLinkAction()
        data class AuthOperation(val authorizationResult: PresentationResult) : DeepLinkAction()
        data class ExternalWebsite(val url: String) : DeepLinkAction()
        data class PayByLink(val hash: String) : DeepLinkAction()
        data class Psd2(val deeplink: String) : DeepLinkAction()
        object NoAction : DeepLinkAction()
        object ForgetLogin : DeepLinkAction()
    }

    /**
     * Inner class, so its resolve methods can use the outer repositories, navigation service,
     * result factory and loginStateHandler directly.
     */
    inner class LinkResolver {

        /**
         * Each event yields exactly one action, because all resolution errors except cancellation
         * turn into NoAction inside the transform. The flow is cold, so every collector subscribes
         * to the event broadcast again.
         */
        fun actionFlow(): Flow<DeepLinkAction> =
            eventBroadcastUseCase.get()
                .filterIsInstance<EventBusEvent.DeepLinkEvent>()
                .transform {
                    with(it.value) {

                        emit(
                            try {
                            // Branches are tried top to bottom and the first match wins, so the
                            // order of the checks decides the action.
                            when {
                                contains("login/pbl") -> resolvePayByLink(it.value)
                                contains("login/pa") -> resolveProfileId(it.value)
                                contains("/login/qrcode") -> resolveQrCode(it.value)
                                // Any link without "/redirect" that none of the login checks above
                                // matched becomes ExternalWebsite. The activation, forget and Psd2
                                // branches below therefore only ever see redirect links.
                                !contains("/redirect") -> DeepLinkAction.ExternalWebsite(this)
                                contains("/profile/activation") -> {
                                    // The activation payload is Base64-encoded JSON
                                    val data = substringAfter("activation/").fromBase64().decodeToString()
                                    // A SerializationException is rethrown unchanged and any other
                                    // decoding error is wrapped as DeserializationException. In
                                    // both cases the catch further down turns it into NoAction.
                                    val activation = try {
                                        SerializationConfig.compactJson.decodeFromString<UserDeepLinkActivation>(data)
                                    } catch (e: Throwable) {
                                        if (e is SerializationException) throw e
                                        throw DeserializationException(e.message, e.cause)
                                    }
                                    activation.run {
                                        DeepLinkAction.NewProfile(temporaryToken, passwordType)
                                    }
                                }
                                contains("/forget/login") -> DeepLinkAction.ForgetLogin
                                // If the link has no "password/", the two-argument substringAfter
                                // returns its default rather than the whole link, so this branch
                                // still produces an action.
                                contains("/forget/password") -> DeepLinkAction.PasswordProfileActivation(substringAfter("password/", ""))
                                else -> DeepLinkAction.Psd2(it.value)
                            }
                            } catch (e: Throwable) {
                                // Cancellation is rethrown so that cancelling the collecting scope
                                // still stops the flow. Every other error is only logged.
                                if (e is CancellationException) throw e
                                SquareLogger.debug(e)
                                DeepLinkAction.NoAction
                            }
                        )
                    }
                }
                .catch {
                    // This reaches only errors raised upstream, such as a failure of the event
                    // broadcast itself. After the single NoAction is emitted the flow completes,
                    // and no further links are handled by this collection.
                    SquareLogger.debug(it)
                    emit(DeepLinkAction.NoAction)
                }

        /**
         * For "…/login/qrcode/abc-1/x" the uuid is "abc-1". The profile is refreshed first. With a
         * profile, the uuid is marked as processing before LoginQrCode is returned. Without one,
         * the QR request is updated with the ERROR_NO_PROFILE reason and nothing is navigated.
         */
        private suspend fun resolveQrCode(it: String): DeepLinkAction {
            val uuid = it.substringAfter("login/qrcode/")
                .substringBefore("/")

            return try {
                if (mobileProfileRepository.refreshProfile()) {
                    loginQrRepository.setProcessing(uuid)
                    DeepLinkAction.LoginQrCode(uuid)
                } else {
                    loginQrRepository.updateStatus(uuid, LoginQrDeactivateRequest.Reason.ERROR_NO_PROFILE)
                    DeepLinkAction.NoAction
                }
            } catch (e: ApiException) {
                // An ApiException from the refresh or the repository calls sends the user to an
                // authorization screen built by ConfirmationErrorMapper, which also receives the
                // current processing flag. Other exceptions go on to the generic catch in
                // actionFlow.
                this@DeepLinkHandler.navigationService.navigate(
                    NavigationTask.ExecuteOnlyTask { factory, router ->
                        ConfirmationErrorMapper(factory, loginStateHandler.isProcessing())
                            .mapException(e)
                            .run { router.navigateToAuthorization(this) }
                    },
                )
                // The error screen has already been queued above, so the handler in onAttached
                // must not navigate again.
                DeepLinkAction.NoAction
            }
        }

        /**
         * For "…/login/pbl/h1/x" with a refreshed profile the hash is "h1". Without a profile, the
         * whole link goes to authorize instead.
         */
        private suspend fun resolvePayByLink(it: String): DeepLinkAction =
            if (mobileProfileRepository.refreshProfile()) {
                it.substringAfter("pbl/")
                    .substringBefore("/")
                    .let { DeepLinkAction.PayByLink(it) }
            } else {
                authorize(it)
            }

        /**
         * Same shape as resolvePayByLink. For "…/login/pa/h2/x" the Consent hash is "h2", and
         * without a profile the link is handed to authorize.
         */
        private suspend fun resolveProfileId(it: String): DeepLinkAction =
            if (mobileProfileRepository.refreshProfile()) {
                it.substringAfter("pa/")
                    .substringBefore("/")
                    .let { DeepLinkAction.Consent(it) }
            } else {
                authorize(it)
            }

        /**
         * The mapper is built from the whole link wrapped in a NoProfile action and fed a
         * completed result, so its output is computed here. onAttached only displays it.
         */
        private fun authorize(it: String): DeepLinkAction.AuthOperation = DeepLinkAction.AuthOperation(
            authorizationResult = resultFactory(FeatureAction.DeepLinkAction.NoProfile(it))
                .mapResult(ConfirmationResult.CompletedResult(Unit))
        )
    }

    /**
     * Created once per handler, so every call to onAttached resolves links through the same
     * resolver.
     */
    private val linkResolver = LinkResolver()

    /**
     * The when has one branch per DeepLinkAction subtype, so a new subtype must be given a branch
     * here as well. The collection lives as long as the injected scope.
     */
    override fun onAttached() {
        linkResolver.actionFlow().onEach { action ->
            when (action) {
                is DeepLinkAction.PasswordProfileActivation -> navigationService.navigate(
                    NavigationTask.ExecuteTask { factory, router ->
                        ActivationState().apply {
                            // A forgotten-password link starts activation at the password step. It
                            // uses the login from the link as an ActivationCodeToken, and the
                            // password type is fixed to Hidden.
                            pushStep(
                                PasswordTypeResult(
                                    RecoveryToken.ActivationCodeToken(action.login),
                                    InternetBankingPasswordType.Hidden
                                )
                            )
                        }.run {
                            router.navigateToActivation(
                                factory.createProfileActivationPresentation(this)
                            )
                        }
                    }
                )
                is DeepLinkAction.AuthOperation -> navigationService.navigate(
                    NavigationTask.ExecuteTask { _, router ->
                        router.navigateToAuthorizationResult(action.authorizationResult)
                    }
                )
                // A forgotten-login link opens activation with an empty ActivationState and no
                // token step pushed.
                DeepLinkAction.ForgetLogin -> navigationService.navigate(
                    NavigationTask.ExecuteTask { factory, router ->
                        router.navigateToActivation(factory.createProfileActivationPresentation(ActivationState()))
                    }
                )
                is DeepLinkAction.NewProfile -> navigationService.navigate(
                    NavigationTask.ExecuteTask() { factory, router ->
                        ActivationState().apply {
                            // A new-profile link starts activation with the decoded temporary
                            // token as an ActivationToken and the password type taken from the
                            // link payload.
                            pushStep(
                                PasswordTypeResult(
                                    RecoveryToken.ActivationToken(action.token),
                                    action.passwordType
                                )
                            )
                        }.run {
                            router.navigateToActivation(factory.createProfileActivationPresentation(this))
                        }
                    }
                )
                is DeepLinkAction.Consent -> navigationService.navigate(
                    NavigationTask.UserParamsTask { factory, router ->
                        factory
                            .createConsent(ConsentEntryModel.AuthorizeRequest(action.hash))
                            .run { router.navigateToConsents(this) }
                    }
                )
                is DeepLinkAction.ExternalWebsite -> navigationService.navigate(
                    NavigationTask.ExecuteTask { _, router ->
                        router.showMessage(action.url)
                    }
                )
                is DeepLinkAction.LoginQrCode -> navigationService.navigate(
                    NavigationTask.UserParamsTask(UserNavigationParams(LoginState.LoginIdentifier.UuidIdentifier(action.uuid))) { factory, router ->
                        router.navigateToLoginQr(
                            factory.createLoginQrOperationDetailsPresentation(action.uuid, null),
                        )
                    }
                )
                // Resolution failures, QR links without a profile and QR API errors all arrive
                // here and cause no navigation.
                DeepLinkAction.NoAction -> Unit
                is DeepLinkAction.PayByLink -> navigationService.navigate(
                    NavigationTask.UserParamsTask { factory, router ->
                        factory
                            .createPayByLinkPresentation(action.hash)
                            .run { router.navigateToPayByLink(this) }
                    }
                )
                is DeepLinkAction.Psd2 -> navigationService.navigate(
                    NavigationTask.UserParamsTask { factory, router ->
                        factory
                            .createPsd2(action.deeplink)
                            .run { router.navigateToPsd2(this) }
                    }
                )
            }
        }.launchIn(scope)
    }
}
