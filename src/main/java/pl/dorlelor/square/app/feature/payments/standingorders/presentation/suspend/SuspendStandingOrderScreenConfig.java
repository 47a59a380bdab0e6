/*
 * Builds the success screen for suspending a standing order: a success-type ProcessResultModel
 * whose title and one message line come from the suspend header translations. It has one button,
 * labelled with the header action text, that leads to the Finish3 action.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class SuspendStandingOrderScreenConfig {
    /**
     * Shared instance; buildScreen is static, so it can be called without it.
     */
    public static final SuspendStandingOrderScreenConfig instance = new SuspendStandingOrderScreenConfig();

    private SuspendStandingOrderScreenConfig() {

    }

    /**
     * Only the success type and the texts differ from the details and list screens; the shape of
     * the arguments and the mask of 8 are the same.
     */
    public static ProcessResultModel buildScreen() {

        // Mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
            ProcessResultModel.Companion,
            ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
            Translations.StandingOrderTranslations.INSTANCE.getSuspend().getHeaders().getTitle(),
            CollectionsKt.listOf(Translations.StandingOrderTranslations.INSTANCE.getSuspend().getHeaders().getMessage()),
            null,
            CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                Translations.StandingOrderTranslations.INSTANCE.getSuspend().getHeaders().getAction(),
                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Finish3.instance)
            )),
            8,
            null
        );
    }
}
