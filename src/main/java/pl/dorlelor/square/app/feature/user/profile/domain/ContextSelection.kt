/*
 * Returns copies of a UserProfile in which the context whose hash matches is flagged and every
 * other context has the flag cleared: selectContext sets isFavourite, and selectContextIfPresent
 * sets isDefault.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

fun UserProfile.selectContext(context: Context): UserProfile {
    if (enrichedContexts.none { it.hash == context.hash })
        return this

    val updatedContexts = enrichedContexts.map { mapContext ->
        mapContext.copy(isFavourite = mapContext.hash == context.hash)
    }
    // Feeding the list back through copy makes the constructor re-derive enrichedContexts,
    // activeContext and preferredContext from it.
    return copy(_contexts = updatedContexts)
}

fun UserProfile.selectContextIfPresent(preferredContext: Context?): UserProfile {
    if (preferredContext == null) return this

    if (enrichedContexts.none { it.hash == preferredContext.hash })
        return this

    val updatedContexts = enrichedContexts.map { context ->
        context.copy(isDefault = context.hash == preferredContext.hash)
    }
    return copy(_contexts = updatedContexts)
}
