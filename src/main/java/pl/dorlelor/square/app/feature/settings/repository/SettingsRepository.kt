/*
 * Declares the suspending calls that the settings screens use to load and change settings. These
 * cover the password, the PIN, channels, consents, favourites, the start screen, the authorization
 * method, language, sections and transaction limits. Each caller awaits a single call and gets
 * either a response type or a ConfirmationResult.
 */
package pl.dorlelor.square.app.feature.settings.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.MainSettingsResponse
import pl.dorlelor.square.app.feature.settings.domain.MifidQuestionnaireDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest
import pl.dorlelor.square.app.feature.settings.domain.favourite.FavouriteRequest
import pl.dorlelor.square.app.feature.settings.domain.language.LanguageRequest
import pl.dorlelor.square.app.feature.settings.domain.limit.LimitDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSection
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePasswordRequest
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePinRequest
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.startscreen.BeforeLoginRequest

/**
 * Suspending settings calls.
 */
interface SettingsRepository {

    /**
     * This takes the nested TransactionLimitsResponse type directly, not a request object like
     * updateTransactionLimit.
     */
    suspend fun applyTransactionLimits(
        response: SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse,
    ): LimitDetailsResponse

    /**
     * Unlike changePin, the password request is non-null here.
     */
    suspend fun changePassword(request: ChangePasswordRequest): ConfirmationResult

    /**
     * The request is nullable, as are the requests of saveFavourite, saveStartScreen,
     * updateAuthorizationMethod, updateLanguage and updateTransactionLimit.
     */
    suspend fun changePin(request: ChangePinRequest?): ConfirmationResult

    /**
     * The status lookup and revokeChannel below are both keyed by the same ChannelType.
     */
    suspend fun fetchChannelStatus(type: ChannelType): ConfirmationResult

    /**
     * The consents come back as the MIFID questionnaire details, not as a consents list.
     */
    suspend fun loadConsents(): MifidQuestionnaireDetailsResponse

    suspend fun loadSettings(): MainSettingsResponse

    /**
     * Unlike fetchChannelStatus, this returns the channel's details rather than a
     * ConfirmationResult.
     */
    suspend fun revokeChannel(type: ChannelType): ChannelDetailsResponse

    /**
     * This returns nothing, so finishing without an exception is the only result the caller sees.
     */
    suspend fun saveFavourite(request: FavouriteRequest?)

    suspend fun saveStartScreen(request: BeforeLoginRequest?): ConfirmationResult

    suspend fun updateAuthorizationMethod(request: PutAuthorizationMethodRequest?): ConfirmationResult

    /**
     * Like saveFavourite, this returns Unit.
     */
    suspend fun updateLanguage(request: LanguageRequest?)

    /**
     * This takes a SettingsSection constant, whose text form is its getLabel value.
     */
    suspend fun updateSection(section: SettingsSection): SettingsSectionDetailsResponse

    /**
     * The limit is sent as a request, unlike applyTransactionLimits, and only a ConfirmationResult
     * comes back.
     */
    suspend fun updateTransactionLimit(request: TransactionLimitRequest?): ConfirmationResult
}
