/*
 * Supplies the AdditionalData that withAdditionalData embeds in request bodies, filled from
 * DeviceInformation plus the system time zone.
 */
package pl.dorlelor.square.app.network.additionalData

import kotlinx.datetime.TimeZone
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.AdditionalData
import pl.dorlelor.square.app.common.repository.additional_data.AdditionalDataRepository

class DeviceAdditionalDataSource(
    private val deviceInformation: DeviceInformation,
) : AdditionalDataRepository {
    /**
     * Built anew on each call, so the timezone reflects the moment of the call.
     */
    override fun getAdditionalData(): AdditionalData {
        // Gives a zone id such as "Europe/Paris" when the system default is a region zone, not a
        // numeric offset.
        val timezone = TimeZone.currentSystemDefault().id
        val uid = deviceInformation.uuid
        // The device hash and cloud id are sent as hash and cloud_id.
        val idfv = deviceInformation.cloudId
        val lang = deviceInformation.language
        val screenResolution = deviceInformation.screenResolution
        val model = deviceInformation.model
        // Uses the platform's name property, whereas buildUserAgent appends the platform object
        // itself, so the two strings can differ if its toString differs from its name.
        val platform = deviceInformation.platform.name

        return AdditionalData(
            device = AdditionalData.Device(
                model = model,
            ),
            screen = AdditionalData.Screen(
                resolution = screenResolution,
            ),
            system = AdditionalData.System(
                platform = platform,
                language = lang,
                timezone = timezone,
            ),
            cloudId = idfv,
            hash = uid,
        )
    }
}
