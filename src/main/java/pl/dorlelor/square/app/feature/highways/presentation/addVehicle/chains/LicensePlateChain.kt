package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier

/**
 * Runs the license plate validation on each event of the field while the typed plate
 * contains `*`. The wildcard check is made at emission time.
 */
class LicensePlateChain(
    private val licensePlateValidation: FormFieldValidator,
    scopeProvider: ChangeNotifier,
) {
    init {
        scopeProvider.attach {
            // The filter reads the field's current text rather than the event's value. Plates
            // without `*` are not validated here, and every event is validated again because there
            // is no de-duplication.
            licensePlateValidation.field()
                .textChanges()
                .asFlow()
                .filter { licensePlateValidation.field().text().contains("*") }
                .onEach { licensePlateValidation.field().validation().run() }
                .launchIn(this)
        }
    }
}
