package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction.HighwaysAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

// The two settings edit screens under the names their presenters write: state is the title, mapEntity
// gives the result of an interaction and loadForm is the task that builds the form.

/** Maps the outcome of each highways action the edit forms execute. */
typealias AuthorizationResultFactory = (HighwaysAction.VehicleAction) -> ProcessResultMapper

/** The service status edit (HighwayEditPresenter). */
interface ConsentGetPresenter : HighwaySettingsEditFormScreen {
    val state: RichText

    fun mapEntity(entity: Placeholder): EditResult

    fun loadForm(): GuardedTask

    override fun getTitle(): RichText = state

    override fun createResult(placeholder: Placeholder): EditResult = mapEntity(placeholder)

    override fun getTask(): GuardedTask = loadForm()
}

/** The account edit (AccountEditPresenter). */
interface AddVehicleScreenLambdas : HighwaySettingsEditScreen {
    val state: RichText

    fun mapEntity(entity: Placeholder): EditResult

    fun loadForm(): GuardedTask

    override fun getTitle(): RichText = state

    override fun createResult(placeholder: Placeholder): EditResult = mapEntity(placeholder)

    override fun getTask(): GuardedTask = loadForm()
}
