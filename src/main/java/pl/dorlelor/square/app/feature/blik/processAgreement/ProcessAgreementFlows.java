/*
 * Supplies the two result models shown for the process agreement step: the full flow goes through
 * PrimaryDestinationFactory and the reduced flow through SecondaryDestinationFactory. Each is
 * built from a one-item step list whose single navigation message points at the Confirm target.
 * The two lists differ only in their translated message. They are built once when the class
 * initializes, and each getter hands its list to the factory on every call.
 */
package pl.dorlelor.square.app.feature.blik.processAgreement;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.base.PrimaryDestinationFactory;
import pl.dorlelor.square.app.feature.authorization.presentation.base.SecondaryDestinationFactory;
import pl.dorlelor.square.lib.translations.Translations;

public final class ProcessAgreementFlows {

    /**
     * Created before the static block assigns the lists; this only works because the private
     * constructor reads neither list, and the getters run only after class initialization has
     * finished.
     */
    public final static ProcessAgreementFlows instance = new ProcessAgreementFlows();

    public final ProcessResultModel getReducedFlow() {
        return SecondaryDestinationFactory.INSTANCE.createState(reducedFlowSteps);
    }

    public final ProcessResultModel getFullFlow() {
        return PrimaryDestinationFactory.INSTANCE.createState(fullFlowSteps);
    }

    private static final List reducedFlowSteps;
    private static final List fullFlowSteps;

    static {
        // Looked up once, so both message texts are captured when the class initializes and are
        // not reread by the getters.
        Translations.BlikTranslations blikTranslations = Translations.BlikTranslations.INSTANCE;

        fullFlowSteps = CollectionsKt.listOf(
                new ProcessResultModel.ProcessResultNavigationMessage(
                        blikTranslations.getProcessAgreement().getMessages().getFullFlowMessage(),
                        new ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.Target.Confirm.instance
                        )
                )
        );

        reducedFlowSteps = CollectionsKt.listOf(
                new ProcessResultModel.ProcessResultNavigationMessage(
                        blikTranslations.getProcessAgreement().getMessages().getReducedFlowMessage(),
                        new ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.Target.Confirm.instance
                        )
                )
        );
    }

    private ProcessAgreementFlows() {
    }
}
