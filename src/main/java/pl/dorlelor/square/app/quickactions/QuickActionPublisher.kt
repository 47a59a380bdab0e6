/*
 * Replaces the app's dynamic launcher shortcuts with one shortcut per quick action model, in list
 * order. Each shortcut opens MainActivity in a new task and carries the action type's name as an
 * extra. Its icon depends on the type. All existing dynamic shortcuts are removed first, so an
 * empty list leaves none.
 */
package pl.dorlelor.square.app.quickactions

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import pl.dorlelor.square.app.MainActivity
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel.QuickActionType
import pl.dorlelor.square.ui.view.ResourceIdsExtra

object QuickActionPublisher {

    /**
     * Every action type maps to a drawable id, and the three BLIK states share one icon.
     */
    private fun createIcon(type: QuickActionType, context: Context): IconCompat {
        val iconType = when (type) {
            QuickActionType.BLIK_ACTIVE,
            QuickActionType.BLIK_BLOCKED,
            QuickActionType.BLIK_JOIN -> ResourceIdsExtra.blikIcon

            QuickActionType.CONTACT -> ResourceIdsExtra.contactIcon
            QuickActionType.TRANSFER -> ResourceIdsExtra.transferIcon
            QuickActionType.HISTORY -> ResourceIdsExtra.historyIcon
        }

        return IconCompat.createWithResource(context, iconType)
    }

    fun publishQuickActions(items: List<QuickActionModel>, context: Context) {
        // Without this, shortcuts from an earlier call that are not in the new list would stay,
        // because a push only adds or updates by id.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        // The model's toString value is the shortcut id and the list index is the rank, so the
        // first item gets rank 0.
        items.forEachIndexed { index, quickActionModel ->
            val shortcut =
                ShortcutInfoCompat.Builder(context, quickActionModel.toString())
                    .setRank(index)
                    .setShortLabel(quickActionModel.name.text)
                    .setIcon(
                        createIcon(
                            quickActionModel.type,
                            context
                        )
                    )
                    .setIntent(
                        Intent(
                            context,
                            MainActivity::class.java
                        ).apply {
                            action = Intent.ACTION_VIEW
                            putExtra("quick_action", quickActionModel.type.name)
                            // Combined with NEW_TASK, CLEAR_TASK clears any existing activity
                            // stack in that task before MainActivity starts.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
            val longName = quickActionModel.longName
            // The long label is optional and is set only when the model provides one.
            if (longName != null) {
                shortcut.setLongLabel(longName.text)
            }

            ShortcutManagerCompat.pushDynamicShortcut(context, shortcut.build())
        }
    }
}
