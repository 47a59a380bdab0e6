/*
 * Stateless singleton that turns the parking activation-info translations into a success result
 * model. The model has a title, a one-entry description list and a single button. The button is
 * labelled from the same translation group and leads to the CollapseHistory history action. Texts
 * are read from the translation singleton on every map call, so each call returns a new model.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class ParkingActivationInfoMapper {

	/**
	 * The only instance, because the constructor is private.
	 */
	public static final ParkingActivationInfoMapper INSTANCE = new ParkingActivationInfoMapper();

	/**
	 * The navigation list has exactly one entry, so the screen offers a single exit; the last null
	 * argument is the unused marker of the Kotlin default-argument helper.
	 */
	public final ProcessResultModel map() {
		// Maska 8: czwarty parametr przyjmuje wartość domyślną.
		return ProcessResultModel.Companion.create$default(
				ProcessResultModel.Companion,
				ProcessResultType.ProcessResultSuccess.INSTANCE,
				Translations.ParkingTranslations.INSTANCE.getTexts().getActivationInfo().getTitle(),
				CollectionsKt.listOf(Translations.ParkingTranslations.INSTANCE.getTexts().getActivationInfo().getDescription()),
				null,
				CollectionsKt.listOf(
						new ProcessResultNavigationMessage(
								Translations.ParkingTranslations.INSTANCE.getTexts().getActivationInfo().getButton(),
								new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.HistoryAction.CollapseHistory.INSTANCE)
						)
				),
				8,
				null
		);
	}

	/**
	 * Private so that INSTANCE stays the only object.
	 */
	private ParkingActivationInfoMapper() {
	}
}
