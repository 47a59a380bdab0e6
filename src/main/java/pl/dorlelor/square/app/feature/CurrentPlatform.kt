package pl.dorlelor.square.app.feature

import pl.dorlelor.square.app.Platform

/** The platform this build runs on, as the error logger asks for it. */
fun currentPlatform(): Platform = unnamed.platform
