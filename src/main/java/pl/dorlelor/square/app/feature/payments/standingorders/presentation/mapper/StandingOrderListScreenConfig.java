/*
 * Builds the success screen for the standing-order list: a success-type ProcessResultModel titled
 * and described from the list state translations. It has one button, labelled with the state
 * action text, that leads to the Finish3 action.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class StandingOrderListScreenConfig {
    public static final StandingOrderListScreenConfig instance = new StandingOrderListScreenConfig();

    private StandingOrderListScreenConfig() {

    }

    /**
     * Unlike the static buildScreen methods of the other screen configs, this one is an instance
     * method, so it must be called through instance. The single button list keeps Finish3 as the
     * only destination.
     */
    public final ProcessResultModel buildScreen() {
        // Mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
            ProcessResultModel.Companion,
            ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
            Translations.StandingOrderTranslations.INSTANCE.getList().getStates().getTitle(),
            CollectionsKt.listOf(Translations.StandingOrderTranslations.INSTANCE.getList().getStates().getMessage()),
            null,
            CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                Translations.StandingOrderTranslations.INSTANCE.getList().getStates().getAction(),
                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Finish3.instance)
            )),
            8,
            null
        );
    }
}
