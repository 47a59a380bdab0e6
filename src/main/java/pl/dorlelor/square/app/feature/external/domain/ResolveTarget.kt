package pl.dorlelor.square.app.feature.external.domain

/**
 * One variant per kind of source an ExternalServicePresentationModel can be built from.
 */
sealed class ResolveTarget {
    data class Url(
        val link: String,
    ) : ResolveTarget()

    data class Path(
        val path: String,
    ) : ResolveTarget()

    /**
     * Fully qualified because this nested class is itself named Currency.
     */
    data class Currency(
        val currency: pl.dorlelor.square.app.common.domain.Currency,
    ) : ResolveTarget()

    data class Target(
        val targetType: TargetType,
    ) : ResolveTarget()

    sealed class TargetType {
        object WebTargetType : TargetType()

        object AppTargetType : TargetType()
    }
}
