package pl.dorlelor.square.app.common.domain

/** [AccessibilityProvider] under the name the dashboard mappers build icon descriptions with (`Accessibility.of(...)`). */
typealias Accessibility = AccessibilityProvider
