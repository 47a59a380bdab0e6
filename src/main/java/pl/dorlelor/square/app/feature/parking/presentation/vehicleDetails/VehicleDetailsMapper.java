/*
 * Produces the two process result models for the vehicle details flow from translations.
 * createDefaultState gives an error-type model whose button leads to the filter action.
 * createState gives a success-type model whose title follows the isFilled flag and whose button
 * leads to the delete-history action. Both pass an empty items list and the same trailing mask and
 * null arguments.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class VehicleDetailsMapper {

    public static final VehicleDetailsMapper INSTANCE = new VehicleDetailsMapper();

    /**
     * The button label here comes from the authorization translations, while every other text in
     * this class comes from the parking translations.
     */
    public ProcessResultModel createDefaultState() {
        // mask 8 leaves the fourth argument at its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.ParkingTranslations.INSTANCE.vehicleDetails().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.AuthorizationTranslations.INSTANCE.parking().vehicleDetails(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.HistoryAction.Filter.INSTANCE)
                )),
                8,
                null
        );
    }

    /**
     * Example: createState(true) uses the enabled title and createState(false) the disabled one,
     * while the button text and the delete-history destination stay the same for both.
     */
    public ProcessResultModel createState(boolean isFilled) {
        // Passes mask 8 as createDefaultState does, so the fourth argument again keeps its default
        // value.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                isFilled
                        ? Translations.ParkingTranslations.INSTANCE.vehicleDetails().getTitleEnabled()
                        : Translations.ParkingTranslations.INSTANCE.vehicleDetails().getTitleDisabled(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.ParkingTranslations.INSTANCE.vehicleDetails().getButtonText(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.HistoryAction.DeleteHistory.INSTANCE)
                )),
                8,
                null
        );
    }

    /**
     * Private, so INSTANCE is the only way to obtain this mapper.
     */
    private VehicleDetailsMapper() {
    }
}
