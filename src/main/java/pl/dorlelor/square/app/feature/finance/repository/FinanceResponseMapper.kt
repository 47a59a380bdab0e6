/*
 * Converts a `GetUserFinancesResponse` into the domain `Finances` model, one category at a time.
 * Each category section that is absent maps to null. Most sections become a `Summary` that keeps
 * the order and permitted operations and turns every summary entry into a `ProductsSummary` with
 * funds, item count and typed products. Credit cards and debit cards become flat `ProductList`s
 * instead, guarantees get empty permitted operations, and insurance products pass through
 * unconverted. The only string parsing is the `toLocalDate` applied to deposit and credit dates.
 */
package pl.dorlelor.square.app.feature.finance.repository

import kotlinx.datetime.toLocalDate
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.user.GetUserFinancesResponse

object FinanceResponseMapper {
    /**
     * Each category is mapped independently, so a missing section affects only its own field.
     */
    fun map(response: GetUserFinancesResponse): Finances {
        return Finances(
            accounts = response.accounts?.let {
                Finances.Summary(
                    order = it.order,
                    permittedOperations = it.permittedOperations,
                    productsSummary = it.summary.map { productsSummary ->
                        with(productsSummary) {
                            // `totalItems` is copied from the response's `items`, not counted from
                            // `products`, so the two need not match.
                            Finances.ProductsSummary(
                                funds = funds,
                                totalItems = items,
                                products = products.map { account ->
                                    with(account) {
                                        // In nested `with` blocks, a bare name resolves to the
                                        // innermost receiver first, then to `productsSummary`. A
                                        // field that the account no longer has could therefore
                                        // silently bind to a summary field with the same name.
                                        Finances.AccountProduct(
                                            id = id,
                                            productName = productName,
                                            displayName = displayName,
                                            isDefault = isDefault,
                                            accountNumber = accountNumber,
                                            type = type,
                                            isCoOwner = isCoOwner,
                                            availableFunds = availableFunds,
                                        )
                                    }
                                },
                            )
                        }
                    },
                )
            },
            deposits = response.deposits?.let {
                // Deposits follow the account pattern, but each product also carries its own
                // `permittedOperations`, separate from the section's.
                Finances.Summary(
                    order = it.order,
                    permittedOperations = it.permittedOperations,
                    productsSummary = it.summary.map { productsSummary ->
                        with(productsSummary) {
                            // kotlinx-datetime's `String.toLocalDate` parses ISO year-month-day
                            // text and throws on anything else. A malformed date therefore fails
                            // the whole `map` call, not just this product.
                            Finances.ProductsSummary(
                                funds = funds,
                                totalItems = items,
                                products = products.map { deposit ->
                                    with(deposit) {
                                        // endDate goes through `toLocalDate` only when present; a missing
                                        // date stays null and never reaches `toLocalDate`.
                                        Finances.DepositProduct(
                                            id = id,
                                            productName = productName,
                                            displayName = displayName,
                                            isDefault = isDefault,
                                            status = status,
                                            availableFunds = availableFunds,
                                            endDate = endDate?.let(String::toLocalDate),
                                            intervalType = intervalType,
                                            interestValue = interestValue,
                                            interval = interval,
                                            permittedOperations = permittedOperations,
                                            isCoOwner = isCoOwner,
                                        )
                                    }
                                },
                            )
                        }
                    },
                )
            },
            investments = response.investments?.let {
                // Investments keep only the shared product fields plus `availableFunds`.
                Finances.Summary(
                    order = it.order,
                    permittedOperations = it.permittedOperations,
                    productsSummary = it.summary.map { productsSummary ->
                        with(productsSummary) {
                            Finances.ProductsSummary(
                                funds = funds,
                                totalItems = items,
                                products = products.map { investment ->
                                    with(investment) {
                                        // Only these fields reach the domain product; any other
                                        // investment data in the response is not carried over.
                                        Finances.InvestmentProduct(
                                            id = id,
                                            productName = productName,
                                            displayName = displayName,
                                            isDefault = isDefault,
                                            availableFunds = availableFunds,
                                        )
                                    }
                                },
                            )
                        }
                    },
                )
            },
            credits = response.credits?.let {
                // Credits keep the section's order and permitted operations. Each product adds
                // repayment figures such as balance, installment, overdue amount and sum.
                Finances.Summary(
                    order = it.order,
                    permittedOperations = it.permittedOperations,
                    productsSummary = it.summary.map { productsSummary ->
                        with(productsSummary) {
                            // The same nested `with` resolution applies here, so bare names prefer
                            // the credit and then the summary entry.
                            Finances.ProductsSummary(
                                funds = funds,
                                totalItems = items,
                                products = products.map { credit ->
                                    with(credit) {
                                        // endDate gets the same treatment as deposits: passed to
                                        // `toLocalDate` only when non-null.
                                        Finances.CreditProduct(
                                            id = id,
                                            productName = productName,
                                            displayName = displayName,
                                            isDefault = isDefault,
                                            balance = balance,
                                            installment = installment,
                                            totalOverdue = totalOverdue,
                                            installmentDate = installmentDate?.let(String::toLocalDate),
                                            sum = sum,
                                            status = status,
                                            type = type,
                                        )
                                    }
                                },
                            )
                        }
                    },
                )
            },
            creditCards = response.creditCards?.let {
                // Only the first summary entry's products are used. Its funds and item count are
                // dropped, and any later entries are ignored. An empty summary list makes
                // `creditCards` null even though the section exists.
                it.summary.firstOrNull()?.products?.let { products ->
                    Finances.ProductList(
                        order = it.order,
                        permittedOperations = it.permittedOperations,
                        list = products.map { creditCard ->
                            with(creditCard) {
                                // The response's `idCard` is stored as `cardId`, next to the
                                // separate `id`.
                                Finances.CreditCardProduct(
                                    id = id,
                                    productName = productName,
                                    displayName = displayName,
                                    isDefault = isDefault,
                                    cardNumber = cardNumber,
                                    status = status,
                                    imagePath = imagePath,
                                    availableFunds = availableFunds,
                                    contractNumber = contractNumber,
                                    cardId = idCard,
                                )
                            }
                        },
                    )
                }
            },
            debitCards = response.debitCards?.let {
                // For debit cards, `summary` is the card list itself, with no funds or totals. An
                // empty list gives an empty `ProductList`, not null as with credit cards.
                Finances.ProductList(
                    order = it.order,
                    permittedOperations = it.permittedOperations,
                    list = it.summary.map { debitCard ->
                        with(debitCard) {
                            // `imageUrl` becomes `imagePath` and `effectiveDate` becomes
                            // `endDate`, copied without any date parsing.
                            Finances.DebitCardProduct(
                                id = id,
                                productName = productName,
                                displayName = displayName,
                                isDefault = isDefault,
                                cardNumber = cardNumber,
                                status = status,
                                imagePath = imageUrl,
                                endDate = effectiveDate,
                            )
                        }
                    },
                )
            },
            guarantees = response.guarantees?.let {
                // The section's permitted operations are always replaced by
                // `PermittedOperations.empty`, whatever the response holds. The entries are read
                // through the explicit `summary` name, not `with`.
                Finances.Summary(
                    order = it.order,
                    permittedOperations = PermittedOperations.empty,
                    productsSummary = it.summary.map { summary ->
                        Finances.ProductsSummary(
                            funds = summary.funds,
                            totalItems = summary.items,
                            products = summary.products.map { guarantee ->
                                with(guarantee) {
                                    // `endDate` is copied as received, without the `toLocalDate`
                                    // step used for deposits and credits.
                                    Finances.GuaranteeProduct(
                                        id = id,
                                        productName = productName,
                                        displayName = displayName,
                                        isDefault = isDefault,
                                        sum = sum,
                                        endDate = endDate,
                                    )
                                }
                            },
                        )
                    },
                )
            },
            insurances = response.insurances?.let {
                // Insurance products are passed through without per-item conversion.
                // `ProductsWithOperationsMapper` later keeps only the `Insurance` instances among
                // them.
                Finances.Summary(
                    order = it.order,
                    permittedOperations = it.permittedOperations,
                    productsSummary = it.summary.map { productsSummary ->
                        Finances.ProductsSummary(
                            funds = productsSummary.funds,
                            totalItems = productsSummary.items,
                            products = productsSummary.products,
                        )
                    },
                )
            },
            instantOnboarding = response.instantOnboarding,
        )
    }
}
