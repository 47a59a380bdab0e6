package pl.dorlelor.square.ui.widget.map

import com.google.android.gms.maps.model.LatLng
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates

fun LocationCoordinates.toLatLng(): LatLng {
    return LatLng(
        latitude.toDouble(),
        longitude.toDouble()
    )
}
