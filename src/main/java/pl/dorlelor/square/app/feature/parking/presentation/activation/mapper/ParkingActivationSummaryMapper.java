/*
 * Maps the parking activation-summary translations into an error result model with a title, a
 * one-entry description list and two buttons. The first button uses the pay text and leads to the
 * Pay action. The second uses the plain button text and leads to Reload. Unlike the
 * activation-info mapper beside it, the result type here is ProcessResultError. Texts are fetched
 * fresh on every map call.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class ParkingActivationSummaryMapper {

	public static final ParkingActivationSummaryMapper INSTANCE = new ParkingActivationSummaryMapper();

	/**
	 * Button order follows list order, Pay at index 0 and Reload at index 1. Swapping the two
	 * entries changes which action comes first in the model.
	 */
	public final ProcessResultModel map() {
		// Maska 8: czwarty parametr przyjmuje wartość domyślną.
		return ProcessResultModel.Companion.create$default(
				ProcessResultModel.Companion,
				ProcessResultType.ProcessResultError.INSTANCE,
				Translations.ParkingTranslations.INSTANCE.getTexts().getActivationSummary().getTitle(),
				CollectionsKt.listOf(Translations.ParkingTranslations.INSTANCE.getTexts().getActivationSummary().getDescription()),
				null,
				CollectionsKt.listOf(
						new ProcessResultNavigationMessage(
								Translations.ParkingTranslations.INSTANCE.getTexts().getActivationSummary().getPayButton(),
								new ProcessResultDestination.ProcessResultEntityDestination(
										AuthorizationAction2.Pay.INSTANCE
								)
						),
						new ProcessResultNavigationMessage(
								Translations.ParkingTranslations.INSTANCE.getTexts().getActivationSummary().getButton(),
								new ProcessResultDestination.ProcessResultEntityDestination(
										AuthorizationAction2.Reload.INSTANCE
								)
						)
				),
				8,
				null
		);
	}

	/**
	 * Private constructor, leaving INSTANCE as the single object.
	 */
	private ParkingActivationSummaryMapper() {
	}
}
