/*
 * Builds phone assignment result models. One method gives a fixed error result assembled from
 * translations each time it runs. The other gives a success result chosen by alias action, with
 * the result itself supplied by BlikSettingsSuccessMapper. The class keeps no state of its own
 * beyond its single instance.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.mapper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction;
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.success.BlikSettingsSuccessMapper;
import pl.dorlelor.square.lib.translations.Translations;

public final class PhoneAssignmentMapper {

    public final static PhoneAssignmentMapper INSTANCE = new PhoneAssignmentMapper();

    /**
     * Error result with the authorization error title and a one-line description list, followed by
     * two actions in order: the primary action leading to the Share target, then the close action
     * leading to Unblock.
     */
    public final ProcessResultModel createDefaultPhoneAssignment() {
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.AuthorizationTranslations.INSTANCE.getError().getTitle(),
                CollectionsKt.listOf(
                        Translations.AuthorizationTranslations.INSTANCE.getError().getDescription()
                ),
                null,
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.AuthorizationTranslations.INSTANCE.getError().getPrimaryAction(),
                                new ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.Target.Share.instance
                                )
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getCommon().getCloseAction(),
                                new ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.Target.Unblock.instance
                                )
                        )
                ),
                8,
                null
        );
    }

    public final ProcessResultModel createAliasSuccess(AliasAction aliasAction) {
        // Checked before the switch because switching on a null enum throws; null therefore gets
        // the same info result as REGISTER.
        if (aliasAction != null) {
            switch (aliasAction) {
                case UNREGISTER:
                    return BlikSettingsSuccessMapper.INSTANCE.createDocumentResult();
                // REGISTER breaks out rather than returning, so it shares the return below with
                // null.
                case REGISTER:
                    break;
                default:
                    // Any other AliasAction constant fails here instead of silently getting a
                    // result.
                    throw new NoWhenBranchMatchedException();
            }
        }
        return BlikSettingsSuccessMapper.INSTANCE.createInfoResult();
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private PhoneAssignmentMapper() {
    }
}
