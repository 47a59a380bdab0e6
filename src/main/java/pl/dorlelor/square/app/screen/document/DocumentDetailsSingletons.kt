package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key equals the key its block passes to traceEventStart, so change both together. The
 * lambdas nest: skeletonLambda5 draws pagerLambda4, which draws sectionLambda2 and then
 * sectionLambda3.
 */
public object DocumentDetailsSingletons {
    @JvmField
    public val detailsLambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1470875691,
        tracked = false,
        block = DocumentDetailsLambda1,
    )

    @JvmField
    public val sectionLambda2: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 1114836902,
        tracked = false,
        block = SectionCardLambda2,
    )

    @JvmField
    public val sectionLambda3: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 1000353487,
        tracked = false,
        block = SectionCardLambda3,
    )

    @JvmField
    public val pagerLambda4: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        key = -1814564416,
        tracked = false,
        block = PagerContentLambda4,
    )

    @JvmField
    public val skeletonLambda5: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        key = -1139011378,
        tracked = false,
        block = FullColumnSkeletonLambda5,
    )
}
