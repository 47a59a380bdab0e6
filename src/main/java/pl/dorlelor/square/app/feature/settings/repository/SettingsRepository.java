/*
 * Declares the settings back-end operations: loading settings and consents; changing the password,
 * PIN, language, start screen, favourites, authorization method and transaction limits; and
 * reading or revoking channels. Each method follows Kotlin's suspend convention, returning either
 * the result or the suspension marker and later resuming the Continuation. Because the
 * Continuation is raw, the result types are not declared here.
 */
package pl.dorlelor.square.app.feature.settings.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.settings.domain.authorization.PutAuthorizationMethodRequest;
import pl.dorlelor.square.app.feature.settings.domain.favourite.FavouriteRequest;
import pl.dorlelor.square.app.feature.settings.domain.language.LanguageRequest;
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse;
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest;
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSection;
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePasswordRequest;
import pl.dorlelor.square.app.feature.settings.domain.security.ChangePinRequest;
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType;
import pl.dorlelor.square.app.feature.settings.domain.startscreen.BeforeLoginRequest;

public interface SettingsRepository {

    /**
     * Unlike updateTransactionLimit, which takes a TransactionLimitRequest, this takes a limits
     * object nested in SectionLimitResponse.
     */
    Object applyTransactionLimits(SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse transactionLimitsResponse, Continuation continuation);

    Object changePassword(ChangePasswordRequest changePasswordRequest, Continuation continuation);

    Object changePin(ChangePinRequest changePinRequest, Continuation continuation);

    /**
     * fetchChannelStatus and revokeChannel are both keyed by a ChannelType.
     */
    Object fetchChannelStatus(ChannelType channelType, Continuation continuation);

    Object loadConsents(Continuation continuation);

    Object loadSettings(Continuation continuation);

    Object revokeChannel(ChannelType channelType, Continuation continuation);

    Object saveFavourite(FavouriteRequest favouriteRequest, Continuation continuation);

    Object saveStartScreen(BeforeLoginRequest beforeLoginRequest, Continuation continuation);

    Object updateAuthorizationMethod(PutAuthorizationMethodRequest putAuthorizationMethodRequest, Continuation continuation);

    Object updateLanguage(LanguageRequest languageRequest, Continuation continuation);

    /**
     * Takes a SettingsSection constant; that enum is TextSerializable, and its text is the
     * constant's stored label.
     */
    Object updateSection(SettingsSection settingsSection, Continuation continuation);

    Object updateTransactionLimit(TransactionLimitRequest transactionLimitRequest, Continuation continuation);
}
