package pl.sylano.documentscanner.scanner

import com.google.android.gms.common.api.f
import com.google.android.gms.common.moduleinstall.b
import com.google.android.gms.common.moduleinstall.d

/**
 * Reports whether the modules are available and requests them again when they are not and retrying is allowed.
 */
internal class InstallCallback(
    val onResult: (Boolean) -> Unit,
    private val canRetry: Boolean,
    private val installClient: d,
    private val apiClient: f,
    private val onFailure: (Exception) -> Unit,
    private val onSuccess: (DocumentScanner, Boolean) -> Unit
) : (b) -> Unit {

    /**
     * The result is always reported first; a new module request follows only when not installed
     * and retrying is allowed.
     */
    override fun invoke(response: b) {
        val installed = response.a()
        onResult(installed)
        if (!installed && canRetry) {
            DocumentScannerImpl.requestModulesFromInstance(
                DocumentScannerImpl.documentDetector,
                installClient,
                apiClient,
                onFailure,
                onSuccess
            )
        }
    }
}
