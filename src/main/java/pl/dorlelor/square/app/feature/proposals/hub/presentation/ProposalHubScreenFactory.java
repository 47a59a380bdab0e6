/*
 * Singleton that builds an error result model for the proposal hub. The caller's rich text becomes
 * the message, or the translated error message when it is null. The translated error details form
 * a one-item list, and one navigation entry, carrying the translated navigation label, points to
 * the Leave external-service action.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class ProposalHubScreenFactory {

    public static final ProposalHubScreenFactory INSTANCE = new ProposalHubScreenFactory();

    private ProposalHubScreenFactory() {
    }

    public final ProcessResultModel createHubState(RichText richText) {
        // Both the companion factory and the error result type are fetched first because
        // createWithDefaults takes them as its leading arguments.
        ProcessResultModel.ProcessResultModelFactory processResultModelFactory = ProcessResultModel.Companion;
        ProcessResultModel.ProcessResultType.ProcessResultError processResultError = ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE;
        // A null argument is replaced rather than rejected, so callers may pass null to get the
        // default translated message.
        if (richText == null) {
            richText = Translations.ProposalsTranslations.INSTANCE.getError().getContent().getMessage();
        }
        // mask 8 leaves the fourth argument at its default
        return ProcessResultModel.ProcessResultModelFactory.createWithDefaults(processResultModelFactory, processResultError, richText, CollectionsKt.listOf(Translations.ProposalsTranslations.INSTANCE.getError().getContent().getDetails()), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.ProposalsTranslations.INSTANCE.getError().getNavigationLabel(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.ExternalServiceAction.Leave.instance))), 8, null);
    }
}
