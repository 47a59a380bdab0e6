package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.flow.Flow

/**
 * The form's validation state source with the type of its state, as the add-vehicle chains declare
 * their sources (the country and category selections, the operators state).
 */
fun interface ValidationStateSource<T> : pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource {

    override fun getValidationState(): Flow<T>

    override fun validationState(): Flow<T> = getValidationState()
}
