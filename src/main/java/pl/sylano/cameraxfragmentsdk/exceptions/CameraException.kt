/*
 * Sealed camera errors in three cases: init, config and capture. Each case keeps its text in
 * errorMessage, because Exception() is built with no message.
 */
package pl.sylano.cameraxfragmentsdk.exceptions

sealed class CameraException(val errorMessage: String) : Exception() {
    class InitException(msg: String): CameraException(msg)
    class ConfigException(msg: String): CameraException(msg)
    class CaptureException(msg: String): CameraException(msg)
}
