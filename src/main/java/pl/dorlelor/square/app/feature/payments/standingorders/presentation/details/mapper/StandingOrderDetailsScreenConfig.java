/*
 * Builds the success screen for standing-order details: a success-type ProcessResultModel whose
 * title and one message line come from the details dialog translations. It has a single button,
 * labelled with the dialog action text, that leads to the Finish3 action.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class StandingOrderDetailsScreenConfig {
    /**
     * Shared instance; buildScreen is static, so it can be called without it.
     */
    public static final StandingOrderDetailsScreenConfig instance = new StandingOrderDetailsScreenConfig();

    private StandingOrderDetailsScreenConfig() {

    }

    /**
     * 8 equals 1 << 3, the bit for the argument at index 3 when counting starts from zero at the
     * result type: type 0, title 1, list 2, then the null.
     */
    public static ProcessResultModel buildScreen() {
        // Mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
            ProcessResultModel.Companion,
            ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
            Translations.StandingOrderTranslations.INSTANCE.getDetails().getDialogs().getTitle(),
            CollectionsKt.listOf(Translations.StandingOrderTranslations.INSTANCE.getDetails().getDialogs().getMessage()),
            null,
            CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                Translations.StandingOrderTranslations.INSTANCE.getDetails().getDialogs().getAction(),
                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Finish3.instance)
            )),
            8,
            null
        );
    }
}
