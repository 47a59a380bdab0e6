package pl.dorlelor.square.app.common.domain

/**
 * [AccessibilityProvider] under the name the ticket list builds its favourite badge's description with
 * (`IconSource.fromText(...)`, the ContentDescriptorModel's descriptor).
 */
typealias IconSource = AccessibilityProvider
