package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.app.action.ActionItem

/**
 * Stateless singleton action whose id comes from the shared ActionItem helper (ActionItem's
 * default getId).
 */
object MigrationAction : ActionItem
