/*
 * ScanFailure has three cases, each wrapping either an exception or a ScanError.
 */
package pl.sylano.documentscanner.data

sealed class ScanFailure {
    data class MlKitFailure(val mle: Exception) : ScanFailure()
    data class DimensionFailure(val info: ScanError) : ScanFailure()
    data class ScannerFailure(val exception: Exception) : ScanFailure()
}
