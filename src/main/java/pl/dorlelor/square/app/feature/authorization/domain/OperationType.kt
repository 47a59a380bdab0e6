package pl.dorlelor.square.app.feature.authorization.domain

/**
 * The operation a result factory is built for: the app's wiring names FeatureAction this way
 * (ProcessAuthorizationComponentFactory takes the same value as a FeatureAction).
 */
typealias OperationType = FeatureAction
