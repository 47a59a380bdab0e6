/*
 * Builds the success result shown after billings have been set. Its title and one description line
 * come from the billings translations, and it has a single select button. The singleton carries no
 * state.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.setbillings;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * <b>"Set Billings" states</b>.
 */
public final class SetBillingsStates {

    public static final SetBillingsStates INSTANCE = new SetBillingsStates();
    private SetBillingsStates() { }

    /*
     * Return state for 'Set Billings' action.
     */
    public final ProcessResultModel createSetBillingsState() {
        // The select button carries the Select2 authorization action. Mask 8 marks only the fourth
        // argument, passed as null, to take its default, while the descriptions are given as an
        // explicit one-item list.
        return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE, Translations.BillingsTranslations.INSTANCE.getSetBillings().getTitle(), CollectionsKt.listOf(Translations.BillingsTranslations.INSTANCE.getSetBillings().getDescription()), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.getButtons().getSelectButton(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction.Select2.INSTANCE))), 8, null);
    }
}
