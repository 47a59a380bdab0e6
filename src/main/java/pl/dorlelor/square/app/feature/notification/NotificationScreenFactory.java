/*
 * Builds a success result screen for the notifications flow from the notifications translations.
 * The screen has a title, a description list with one entry and exactly one navigation button. The
 * flag passed at construction picks that button. When it is true, a skip button leads to the
 * SkipStep action. When it is false, a logout button leads to the Logout action. Texts are read
 * from the translation singleton on every buildScreen call, not cached here.
 */
package pl.dorlelor.square.app.feature.notification;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class NotificationScreenFactory {
    /**
     * Fixed at construction; it decides which single button buildScreen places in the navigation
     * list.
     */
    private final boolean enabled;

    public NotificationScreenFactory(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Example: with enabled set to false, the navigation list holds one message labelled with the
     * logout text, whose destination wraps AuthorizationAction2.Logout. The trailing null is the
     * unused marker argument of Kotlin default-argument helpers.
     */
    public final ProcessResultModel buildScreen() {
        // Maska 8: czwarty parametr przyjmuje wartość domyślną.
        return ProcessResultModel.Companion.createWithDefaults(ProcessResultModel.Companion,
                ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.NotificationsTranslations.INSTANCE.getTexts().getSummary().getTitle(), CollectionsKt.listOf(Translations.NotificationsTranslations.INSTANCE.getTexts().getSummary().getDescription()),
                null, CollectionsKt.listOf(this.enabled ?
                        new ProcessResultNavigationMessage(Translations.NotificationsTranslations.INSTANCE.getTexts().getSummaryButtons().getSkipButton(), new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.SkipStep.INSTANCE))
                        :
                        new ProcessResultNavigationMessage(Translations.NotificationsTranslations.INSTANCE.getTexts().getSummaryButtons().getLogoutButton(), new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Logout.INSTANCE))), 8, null);
    }
}
