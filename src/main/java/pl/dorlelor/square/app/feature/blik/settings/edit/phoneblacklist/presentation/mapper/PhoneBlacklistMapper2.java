/*
 * Builds the success result shown for the phone blacklist setting, in the same shape as the error
 * result in PhoneAssignmentMapper but with a success type and blacklist texts. It has no
 * description lines and offers a primary action to the Resume target and a secondary one to
 * Unblock.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class PhoneBlacklistMapper2 {

    public final static PhoneBlacklistMapper2 INSTANCE = new PhoneBlacklistMapper2();

    /**
     * Reads every text from translations on each call, so the result reflects the translations
     * current at that moment.
     */
    public final ProcessResultModel createBlacklistPhoneFilter() {
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.BlikTranslations.INSTANCE.getSettings().getPhoneBlacklist().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getSettings().getPhoneBlacklist().getPrimaryAction(),
                                new ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.Target.Resume.instance
                                )
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getSettings().getPhoneBlacklist().getSecondaryAction(),
                                new ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.Target.Unblock.instance
                                )
                        )
                ),
                8,
                null
        );
    }

    /**
     * Private, so callers go through INSTANCE.
     */
    private PhoneBlacklistMapper2() {
    }
}
