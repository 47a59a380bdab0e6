package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais

/**
 * The AIS consent details screen names its dependencies with the plural "Consents".
 */
typealias AisConsentsDetailsDependencies = AisConsentDetailsDependencies
