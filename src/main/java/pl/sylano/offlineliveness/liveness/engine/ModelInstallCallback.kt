/*
 * Handles the module-availability answer. It passes the availability flag to
 * onRequiredModelsAvailable and can start LivenessEngineImpl.installModules with the stored
 * client, modules and listeners.
 */
package pl.sylano.offlineliveness.liveness.engine

import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import pl.sylano.offlineliveness.liveness.data.LivenessError

class ModelInstallCallback(
    private val onRequiredModelsAvailable: (Boolean) -> Unit,
    private val retryOnFailure: Boolean,
    private val installClient: ModuleInstallClient,
    private val optionalModules: OptionalModuleApi,
    private val onModelsAvailable: ((Boolean) -> Unit)?,
    private val progressListener: ((Int, LivenessError) -> Unit)?,
) : (ModuleAvailabilityResponse) -> Unit {
    override fun invoke(response: ModuleAvailabilityResponse) {
        val modulesAvailable = response.areModulesAvailable()
        // This callback fires before any install starts, so a false here can be followed by
        // install progress on progressListener.
        onRequiredModelsAvailable(modulesAvailable)
        // Missing modules are requested for installation when retrying is enabled
        if (!modulesAvailable && retryOnFailure) {
            LivenessEngineImpl.installModules(
                client = installClient,
                optionalModules = optionalModules,
                onModelsAvailable = onModelsAvailable,
                progressListener = progressListener,
            )
        }
    }
}
