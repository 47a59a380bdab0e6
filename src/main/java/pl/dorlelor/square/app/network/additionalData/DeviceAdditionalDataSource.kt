package pl.dorlelor.square.app.network.additionalData

import kotlinx.datetime.TimeZone
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.AdditionalData
import pl.dorlelor.square.app.common.repository.additional_data.AdditionalDataRepository
import pl.dorlelor.square.app.common.util.nowEpochSeconds

class DeviceAdditionalDataSource(
    private val deviceInformation: DeviceInformation,
) : AdditionalDataRepository {
    /**
     * Built anew on each call, so the timestamp and timezone reflect the moment of the call.
     */
    override fun getAdditionalData(): AdditionalData {
        // Zone id such as "Europe/Warsaw".
        val timezone = TimeZone.currentSystemDefault().id
        val uid = deviceInformation.hash
        // cloudId is sent as idfv and hash as uid.
        val idfv = deviceInformation.cloudId
        val lang = deviceInformation.language
        val screenResolution = deviceInformation.resolution
        val model = deviceInformation.model
        val platform = deviceInformation.platform
        // Seconds since the epoch, not milliseconds.
        val timestamp = nowEpochSeconds()

        return AdditionalData(
            device = AdditionalData.Device(
                model = model,
            ),
            screen = AdditionalData.Screen(
                resolution = screenResolution,
            ),
            system = AdditionalData.System(
                os = platform,
                language = lang,
                timestamp = timestamp,
                timezone = timezone,
            ),
            idfv = idfv,
            uid = uid,
        )
    }
}
