/*
 * Maps ActivateParking straight to the agreement details presentation with no login step, and maps
 * every other entity to null.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory
import pl.dorlelor.square.app.widget.Placeholder

class PresentationMapper(
    private val presentationFactory: ParkingPresentationFactory,
) : StartAndStopFactory {

    override fun create(entity: Placeholder): StartAndStopAction? = when (entity) {
        is StartAndStopEntity.ActivateParking -> StartAndStopAction.AgreementProcess(presentationFactory.createParkingAgreementDetailsPresentation())
        else -> null
    }
}
