/*
 * Builds the two result screens of defining a mobile password as ProcessResultModel values: a
 * success result and an error result whose message comes from ErrorResolver. Each puts two entries
 * in its navigation list, a button entry first and AuthorizationDefaults.createDefaultState()
 * second. Each passes the same default mask. The factory keeps no state between calls, and each
 * call builds new navigation entries.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.errorResolver.ErrorResolver;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class DefineMobilePasswordStateFactory {

    /**
     * The only instance, since the constructor is private.
     */
    public static final DefineMobilePasswordStateFactory INSTANCE = new DefineMobilePasswordStateFactory();

    private DefineMobilePasswordStateFactory() {
    }

    /**
     * Returns the success outcome: ProcessResultSuccess with the define() success title, exactly
     * one message (successMessage) and a successButton entry whose destination is
     * AuthorizationAction2.Retry2.instance.
     */
    public final ProcessResultModel buildInitialState() {
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.ProcessResultModelFactory.createDefault(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.SettingsTranslations.INSTANCE.mobilePassword().define().successTitle(),
                CollectionsKt.listOf(Translations.SettingsTranslations.INSTANCE.mobilePassword().define().successMessage()), null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{new ProcessResultModel.ProcessResultNavigationMessage(Translations.SettingsTranslations.INSTANCE.mobilePassword().define().successButton(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Retry2.instance)), AuthorizationDefaults.createDefaultState()}), 8, null);
    }

    /**
     * Returns the error outcome with the define() error title. The button text comes from the
     * authorization translations rather than the mobile password ones, and its destination is
     * AuthorizationAction2.PaymentStepAction.Move.instance.
     */
    public final ProcessResultModel mapError(Throwable error) {
        // Checked for null in the return. A null result gives the list [define().errorMessage()],
        // and a resolved text T gives [T], so the error screen always carries exactly one message.
        RichText message = ErrorResolver.INSTANCE.resolveErrorMessage(error);
        // These locals only shorten the return expression; the result is the same as inlining
        // them.
        ProcessResultModel.ProcessResultModelFactory processResultModelFactory = ProcessResultModel.Companion;
        ProcessResultModel.ProcessResultType.ProcessResultError processResultError = ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE;
        Translations.SettingsTranslations settingsTranslations = Translations.SettingsTranslations.INSTANCE;
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.ProcessResultModelFactory.createDefault(processResultModelFactory, processResultError,
                settingsTranslations.mobilePassword().define().errorTitle(),
                CollectionsKt.listOf(message == null ? settingsTranslations.mobilePassword().define().errorMessage() : message), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{new ProcessResultModel.ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.common().errorButton(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.PaymentStepAction.Move.instance)), AuthorizationDefaults.createDefaultState()}), 8, null);
    }
}
