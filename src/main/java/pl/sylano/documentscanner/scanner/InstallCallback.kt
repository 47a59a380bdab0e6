/*
 * Implements the function type taking a ModuleAvailabilityResponse, so an instance can be passed
 * directly as that callback; the clients and callbacks it holds are only forwarded to
 * DocumentScannerImpl.requestModules.
 */
package pl.sylano.documentscanner.scanner

import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import pl.sylano.documentscanner.data.ScannerError

/**
 * Reports whether the modules are available and requests them again when they are not and retrying is allowed.
 */
internal class InstallCallback(
    val onResult: (Boolean) -> Unit,
    private val canRetry: Boolean,
    private val installClient: ModuleInstallClient,
    private val apiClient: OptionalModuleApi,
    private val onModulesRequested: ((Boolean) -> Unit)?,
    private val progress: ((progress: Int, error: ScannerError?) -> Unit)?
) : (ModuleAvailabilityResponse) -> Unit {

    override fun invoke(response: ModuleAvailabilityResponse) {
        val installed = response.areModulesAvailable()
        // onResult runs before any retry, so callers learn that the modules are missing even when
        // a new request follows.
        onResult(installed)
        // When canRetry is false, a negative result ends here with no further request.
        if (!installed && canRetry) {
            DocumentScannerImpl.requestModules(
                installClient,
                apiClient,
                onModulesRequested,
                progress
            )
        }
    }
}
