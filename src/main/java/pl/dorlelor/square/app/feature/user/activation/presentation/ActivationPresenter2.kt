/*
 * Runs device activation for a login screen and turns a chosen AuthorizationType into a
 * GuardedTask. One ActivationViewState holds the login in titleInput and the password in
 * subtitleInput, and the alias picker writes into that same state. Each task first resolves the
 * credentials. activateDeviceInternal then checks the device, sets a mobile PIN and password, and
 * confirms that setup when the server asks for it. Last, it logs in through the LoginCoordinator
 * and returns the token of the resulting TokenRoute.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.getText
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.confirmations.ConfirmationResponse
import pl.dorlelor.square.app.feature.login.DeviceCheckPassed
import pl.dorlelor.square.app.feature.login.LoginResult
import pl.dorlelor.square.app.feature.login.temporary.repository.Alias
import pl.dorlelor.square.app.feature.login.temporary.repository.TemporaryLoginStore
import pl.dorlelor.square.app.feature.login.usecase.ConfirmSetMobilePinAndPasswordUseCaseParams
import pl.dorlelor.square.app.feature.login.usecase.ObtainTemporaryLoginUseCaseParams
import pl.dorlelor.square.app.feature.login.usecase.SetMobilePinAndPasswordUseCaseParams
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.session.domain.CreateSessionRequest
import pl.dorlelor.square.app.feature.user.login.LoginCoordinator
import pl.dorlelor.square.app.feature.user.login.presentation.LoginRoute
import pl.dorlelor.square.app.feature.user.login.usecase.ProfileLoginUseCaseParams
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.AppScope
import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation
import pl.dorlelor.square.app.test.TestToken
import pl.dorlelor.square.app.test.TestUser
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

class ActivationPresenter2(
    private val userProfileFactory: LoginCoordinator,
    private val temporaryLoginRepository: TemporaryLoginStore,
    private val checkDeviceUseCase: ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse>,
    private val setMobilePinAndPasswordUseCase: ParamSuspendUseCase<SetMobilePinAndPasswordUseCaseParams, ConfirmationResult>,
    private val confirmSetMobilePinAndPasswordUseCase: ParamSuspendUseCase<ConfirmSetMobilePinAndPasswordUseCaseParams, LoginResult>,
    private val mobileProfileRepository: MobileProfileDataSource,
) : BasePresentation(), ActivationPresenter {

    /**
     * Only one instance exists. The picker's onSelected writes to it, the login tasks read from
     * it, and getActivationState hands it to the view, so all three see the same inputs.
     */
    private val activationState = ActivationViewState()

    override fun getAuthorizationTypes(): List<Alias> = temporaryLoginRepository.getTemporaryLogins() as List<Alias>

    override fun getLoginResult(): GuardedTask = GuardedTask { TODO() }

    /**
     * This initializer runs once, when the presenter is built. The item list is therefore a
     * snapshot of the aliases at that moment. Picking an alias puts its name into titleInput,
     * where loginWithAuthorization later reads it as the login.
     */
    private val authorizationPicker: SinglePickerView = SinglePicker(
        screenTitle = createPlainText("Wybierz użytkownika"),
        emptyText = createPlainText("Pusto"),
        items = authorizationTypes.map {
            // Each row's title and key are both the alias name, and the alias itself is the value.
            // This is why onSelected can cast its argument back to Alias.
            PickerScreenModel.PickerItem(
                StatefulListItem(leadingIcon = null, title = createPlainText(it.name), testTag = ""),
                it,
                it.name
            )
        },
        searchPrompt = createPlainText("Wyszukaj użytkownika"),
        onSelected = { alias -> activationState.titleInput.setValue((alias as Alias).name) },
    )

    override fun loginWithAuthorization(profilePasswordType: AuthorizationType) = GuardedTask {
        val login = activationState.titleInput.getText()
        // Logins containing "client" do not use the typed fields. For example, "client7" is
        // resolved through saveTemporaryLogin to a TestUser, whose own login and password are
        // used. Any other login, such as "jan", keeps the typed password. If that password is
        // blank or only whitespace, the value from clearTemporaryLogin is used instead.
        if (!login.contains("client")) {
            activateDeviceInternal(
                login = login,
                password = activationState.subtitleInput.getText().ifBlank {
                    temporaryLoginRepository.clearTemporaryLogin() as String
                },
                authorizationType = profilePasswordType
            )
        } else {
            (temporaryLoginRepository.saveTemporaryLogin(Alias(login)) as TestUser).let {
                activateDeviceInternal(it.login(), it.password(), profilePasswordType)
            }
        }
    }

    /**
     * Both credentials always come from the TestUser that saveTemporaryLogin returns for the
     * alias, so the inputs in activationState play no part here.
     */
    override fun loginWithTemporaryToken(
        alias: Alias,
        profilePasswordType: AuthorizationType
    ) = GuardedTask {
        (temporaryLoginRepository.saveTemporaryLogin(alias) as TestUser).let {
            activateDeviceInternal(it.login(), it.password(), profilePasswordType)
        }
    }

    /**
     * The order of steps matters. The device check's temporary token feeds both the set call and
     * the confirm call. The newPassword chosen here is also used for the final login, so the
     * profile logs in with the same password it was just given.
     */
    private suspend fun activateDeviceInternal(
        login: String,
        password: String,
        authorizationType: AuthorizationType,
    ): AppScope {
        val devicePassedCheckRequest = checkDeviceUseCase.execute(
            ObtainTemporaryLoginUseCaseParams(login, password)
        ).let { DeviceCheckPassed(it.temporaryToken) }

        // Fixed credentials set for the device profile, depending on the chosen authorization type
        val newPassword =
            if (authorizationType == AuthorizationType.TRADITIONAL_PASSWORD) "!@#$1234" else "01237BFEDC84"

        temporaryLoginRepository.fetchTemporaryLogin(login)

        // The when is used as an expression with no else branch, so these two cases cover every
        // ConfirmationResult. Each branch yields the LoginResult whose login names the new mobile
        // profile.
        val loginResult = when (val result = setMobilePinAndPasswordUseCase.execute(
            SetMobilePinAndPasswordUseCaseParams(
                devicePassedCheckRequest,
                "1379",
                newPassword
            )
        )) {
            is ConfirmationResult.CompletedResult -> {
                // The completed response must be MobileAddDevice. Any other type throws at this
                // cast, and the task fails before a profile is saved.
                val mobileDeviceId = (result.response as ConfirmationResponse.MobileAddDevice).mobileLogin
                // The profile is saved here only on the path that completes at once. The pending
                // path hands the authorization type to the confirm use case instead.
                mobileProfileRepository.saveProfile(MobileProfileModel(mobileDeviceId, authorizationType))
                LoginResult(mobileDeviceId)
            }
            is ConfirmationResult.PendingConfirmation -> {
                // The token comes from deleteTemporaryLogin for this login. It is passed to the
                // confirm use case together with the awaiting-confirmation response and the device
                // check, and that use case supplies the LoginResult.
                val temporalToken = (temporaryLoginRepository.deleteTemporaryLogin(login) as TestToken).token
                confirmSetMobilePinAndPasswordUseCase.execute(
                    ConfirmSetMobilePinAndPasswordUseCaseParams(
                        result.response as AwaitingConfirmation,
                        devicePassedCheckRequest,
                        temporalToken,
                        authorizationType
                    )
                )
            }
        }

        // A MobileProfileModel is built from loginResult.login and the chosen authorization type,
        // and logs in with method PASSWORD. The route must be a TokenRoute, because any other
        // route throws at the cast. Its token becomes this method's AppScope.
        return (
            userProfileFactory.login(
                ProfileLoginUseCaseParams(
                    profile = MobileProfileModel(
                        loginResult.login,
                        authorizationType
                    ),
                    password = ProfileLoginUseCaseParams.Password.PlainPassword(newPassword),
                    method = CreateSessionRequest.Method.PASSWORD,
                    null,
                    null,
                )
            ) as LoginRoute.TokenRoute
        ).token
    }

    /**
     * Each call returns the same state object, never a copy.
     */
    override fun getActivationState(): ActivationViewState = activationState

    /**
     * Each call returns the picker built at construction.
     */
    override fun getAuthorizationPicker(): SinglePickerView = authorizationPicker

    companion object
}

/** The picker row under the names the presenter passes: no leading content, the alias's name as title. */
private fun StatefulListItem(leadingIcon: Nothing?, title: RichText, testTag: String) =
    StatefulListItem(value = leadingIcon, title = title, testTag = testTag)

/** Puts [value] as the input's plain text, the write side of [getText]. */
private fun TextInputModel.setValue(value: String) = text.writeValue(TextValue(createPlainText(value)))
