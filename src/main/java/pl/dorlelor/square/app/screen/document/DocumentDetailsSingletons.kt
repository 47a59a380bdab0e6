package pl.dorlelor.square.app.screen.document

/**
 * The lambdas nest: skeletonLambda5 draws pagerLambda4, which draws sectionLambda2 and then
 * sectionLambda3.
 */
public object DocumentDetailsSingletons {
    public val detailsLambda1 = DocumentDetailsLambda1

    public val sectionLambda2 = SectionCardLambda2

    public val sectionLambda3 = SectionCardLambda3

    public val pagerLambda4 = PagerContentLambda4

    public val skeletonLambda5 = FullColumnSkeletonLambda5
}
