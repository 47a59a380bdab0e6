/*
 * Collects the screen's composable lambdas in one object. The skeleton and buttons layouts look up
 * their parts here by property name.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

internal object InstallmentListScreenLambdas {
    val itemLambda = ItemLambda
    val headerLambda = HeaderLambda
    val accordionItemLambda = AccordionItemLambda
    val headerColumnLambda = HeaderColumnLambda
    val tableHeaderLambda = TableHeaderLambda
    val rowLambda = RowLambda
    val buttonsLambda = ButtonsLambda
    val skeletonLambda = SkeletonLambda
}
