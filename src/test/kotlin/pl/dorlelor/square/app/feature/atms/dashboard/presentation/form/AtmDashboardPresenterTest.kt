package pl.dorlelor.square.app.feature.atms.dashboard.presentation.form

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.presentation.TouchLifecycle
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.CameraPosition
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse
import pl.dorlelor.square.app.feature.atms.domain.AtmsResponse
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates

/** The ATM and branch map's markers: the map shows the markers of the last load, with every filter on. */
class AtmDashboardPresenterTest {

    private val lifecycle = TouchLifecycle {}
    private val presenter = AtmDashboardPresenter(lifecycle, stub(), stub(), stub(), stub())
    private val branch = AgenciesResponse.AgencyElement(
        "Oddział Centrum", AgenciesResponse.AgencyAddress(houseNumber = "1", postalCode = "00-001", city = "Warszawa"),
        "52.2297", "21.0122", "+48 22 000 00 00", _openHours = emptyList(),
    )

    @Test
    fun aReloadWithoutTheBranchLeavesNoMarkerOfItAsTheCameraMoves() {
        lifecycle.setStacked(true)
        presenter.loadItems(AtmsResponse(emptyList()), AgenciesResponse(listOf(branch)))
        presenter.loadItems(AtmsResponse(emptyList()), AgenciesResponse(emptyList()))
        // The camera moves over the branch and away again; each move filters the markers anew.
        val shown = (0 until 60).map { move ->
            presenter.refreshFlow.value = if (move % 2 == 0) CameraPosition(true, LocationCoordinates("52.2297", "21.0122")) else null
            Thread.sleep(50)
            presenter.screenState.points.current().orEmpty().size
        }
        assertEquals(List(60) { 0 }, shown)
    }
}
