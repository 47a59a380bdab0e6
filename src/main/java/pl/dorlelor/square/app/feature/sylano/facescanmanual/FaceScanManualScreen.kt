package pl.dorlelor.square.app.feature.sylano.facescanmanual

/** The manual face scan presentation under the name the presentation factory uses. */
typealias FaceScanManualScreen = SylanoFaceScanManualContract
