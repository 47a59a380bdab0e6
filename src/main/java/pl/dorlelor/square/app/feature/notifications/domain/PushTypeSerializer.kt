package pl.dorlelor.square.app.feature.notifications.domain

import pl.dorlelor.square.lib.serialization.StringEnumSerializer

// Unrecognized values fall back to UNKNOWN
object PushTypeSerializer : StringEnumSerializer<PushType>(PushType.values(), PushType.UNKNOWN)
