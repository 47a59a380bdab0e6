/*
 * Declares the settings builders for security and consents. These cover changing the authorization
 * method, revoking a consent, consent history details, channel status, and the mobile password
 * define and type picker screens. Most return dependency holders rather than views. The two mobile
 * password screens take the same PasswordChangeProcessModel type, so both can be built from one
 * password change process.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse;
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsDependencies;
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEntryModel;
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.RevokeConsentDependencies;
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse;
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus;
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType;
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.ChangeAuthorizationMethodDependencies;
import pl.dorlelor.square.app.feature.settings.security.channel.status.ChannelStatusDependencies;
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel;
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordView;
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.MobilePasswordTypePickerView;

public interface SettingsPresentationFactory {
    ChangeAuthorizationMethodDependencies createAuthorizationMethodChangePresentation(SettingsSectionDetailsResponse.AuthorizationResponse authorization);

    RevokeConsentDependencies createConsentRevokePresentation(ConsentRevokeEntryModel entry);

    /**
     * Takes the same PasswordChangeProcessModel type as createMobilePasswordTypePickerPresentation
     * below.
     */
    DefineMobilePasswordView createMobilePasswordDefinePresentation(PasswordChangeProcessModel passwordChange);

    ConsentDetailsDependencies createConsentHistoryDetailsPresentation(GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse historyDetailsResponse);

    /**
     * Channel status needs both the channel's type and its current status.
     */
    ChannelStatusDependencies createChannelStatusPresentation(ChannelType channelType, ChannelStatus channelStatus);

    MobilePasswordTypePickerView createMobilePasswordTypePickerPresentation(PasswordChangeProcessModel passwordChange);
}
