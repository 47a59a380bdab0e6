/*
 * Builds the error result screen for standing orders: an error-type ProcessResultModel whose
 * message and one detail line come from the standing-order error translations. It has two buttons
 * labelled from the authorization button texts, one leading to the Acknowledge action and one to
 * Reload.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class StandingOrdersConfig {
    /**
     * Shared instance; buildScreen is static, so callers do not need it.
     */
    public static final StandingOrdersConfig instance = new StandingOrdersConfig();

    /**
     * Private, so the shared instance is the only one that can exist.
     */
    private StandingOrdersConfig() {

    }

    public static ProcessResultModel buildScreen() {
        // Both labels are read first and paired with their actions below in list order,
        // acknowledge then reload, which fixes their order in the navigation list.
        RichText actionLabel = Translations.AuthorizationTranslations.INSTANCE.getButtons().getAcknowledgeLabel();
        RichText reloadLabel = Translations.AuthorizationTranslations.INSTANCE.getButtons().getReloadLabel();

        // Mask 8 leaves the fourth argument at its default value.
        return
            ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.StandingOrderTranslations.INSTANCE.getError().getTexts().getMessage(),
                CollectionsKt.listOf(Translations.StandingOrderTranslations.INSTANCE.getError().getTexts().getAction()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                    new ProcessResultModel.ProcessResultNavigationMessage(
                        actionLabel, new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Acknowledge.instance)
                    ),
                    new ProcessResultModel.ProcessResultNavigationMessage(
                        reloadLabel, new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.instance)
                    )
                }),
                8,
                null
            );
    }
}
