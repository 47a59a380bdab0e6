/*
 * Lists the session services the app reaches through one interface: language changes, global
 * notifications, platform pay, push notifications, app state, interaction, biometrics and deep
 * links. All members are plain getters except createSplashScreen, which builds a splash screen
 * contract from a string key.
 */
package pl.dorlelor.square.app.common.session;

import pl.dorlelor.square.app.feature.app.interaction.service.InteractionService;
import pl.dorlelor.square.app.feature.app.state.service.AppStateSetter;
import pl.dorlelor.square.app.feature.biometric.service.BiometricCallback;
import pl.dorlelor.square.app.feature.deeplink.DeeplinkHandler;
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationProvider;
import pl.dorlelor.square.app.feature.language.LanguageChangeListener;
import pl.dorlelor.square.app.feature.platform.pay.PayListener;
import pl.dorlelor.square.app.feature.pushnotification.service.PushNotificationService;
import pl.dorlelor.square.app.feature.splash.SplashScreenContract;

/**
 *   <p>    A facade that provides access to core app services related to the current user session.
 */
public interface AppSession {
    LanguageChangeListener getLanguage();

    GlobalNotificationProvider getGlobalNotificationService();

    PayListener getPlatformPay();

    PushNotificationService getPushNotificationService();

    AppStateSetter getAppStateService();

    InteractionService getInteractionService();

    BiometricCallback getBiometricService();

    DeeplinkHandler getDeeplinkService();

    /**
     * The key is passed straight to the implementation; nothing here checks it for null or empty.
     */
    SplashScreenContract createSplashScreen(String key);
}
