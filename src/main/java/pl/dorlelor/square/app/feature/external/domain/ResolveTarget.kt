package pl.dorlelor.square.app.feature.external.domain

/**
 * One variant per kind of source an ExternalServicePresentationModel can be built from.
 */
sealed class ResolveTarget {
    data class UrlTarget(
        val link: String,
    ) : ResolveTarget()

    data class PathTarget(
        val path: String,
    ) : ResolveTarget()

    /**
     * Fully qualified, as the name Currency inside ResolveTarget is easily mistaken for it.
     */
    data class CurrencyTarget(
        val currency: pl.dorlelor.square.app.common.domain.Currency,
    ) : ResolveTarget()

    data class TargetTypeTarget(
        val targetType: TargetType,
    ) : ResolveTarget()

    sealed class TargetType {
        object WebTargetType : TargetType()

        object AppTargetType : TargetType()
    }

    /** The target types under the name the banner navigator's virtual card links give them. */
    object VirtualCardTarget {
        val WebTargetType = TargetType.WebTargetType
        val AppTargetType = TargetType.AppTargetType
    }
}
