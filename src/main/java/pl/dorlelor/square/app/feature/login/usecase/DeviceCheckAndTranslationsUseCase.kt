/*
 * Logs in with a username and password, then loads translations for the current language and for
 * the segment and context type taken from the login response, and returns that response. The
 * translation load is awaited, so the caller gets the response only after it finishes.
 */
package pl.dorlelor.square.app.feature.login.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.translations.TranslationLoader
import pl.dorlelor.square.app.feature.login.repository.LoginRepository
import pl.dorlelor.square.app.feature.user.mobile.NewDeviceResponse
import pl.dorlelor.square.lib.translations.LanguageState

class DeviceCheckAndTranslationsUseCase(
    private val checkDeviceRepository: LoginRepository,
    private val translationsRepository: TranslationLoader
) : ParamSuspendUseCase<ObtainTemporaryLoginUseCaseParams, NewDeviceResponse> {

    override suspend fun execute(param: ObtainTemporaryLoginUseCaseParams): NewDeviceResponse {
        return checkDeviceAndTranslate(param)
    }

    suspend fun checkDeviceAndTranslate(params: ObtainTemporaryLoginUseCaseParams): NewDeviceResponse {
        // The login result is cast to NewDeviceResponse. Any other result type makes the cast
        // throw, so no translations are loaded.
        val checkDeviceResult = checkDeviceRepository.login(
            params.username,
            params.password
        ) as NewDeviceResponse
        // Read from the shared LanguageState instance when the call runs, not when this object is
        // built.
        val language = LanguageState.instance.language
        translationsRepository.loadTranslations(
            language,
            checkDeviceResult.segment,
            checkDeviceResult.contextType,
        )
        return checkDeviceResult
    }
}
