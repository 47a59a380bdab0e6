@file:JvmName("ColorPalette")

package pl.dorlelor.square.ui

import androidx.compose.ui.graphics.Color

/**
 * A fixed palette built once at load. Nothing here reassigns a slot.
 */
val colorSlot01 = Color(0xFF26D655)
/**
 * Slots 02, 08 and 16 share this argument. Each is a separate field, so editing one leaves the
 * others unchanged.
 */
val colorSlot02 = Color(0xFFDEF0D7)
val colorSlot03 = Color(0xFF00B140)
val colorSlot04 = Color(0xFF00962C)
/**
 * Same argument as slot 03. Slot 34 is exactly one above both.
 */
val colorSlot05 = Color(0xFF00B140)
val colorSlot06 = Color(0xFFF5FEE1)
/**
 * Same argument as slot 15.
 */
val colorSlot07 = Color(0xFF4C5B50)
val colorSlot08 = Color(0xFFDEF0D7)
val colorSlot09 = Color(0xFFB5A575)
val colorSlot10 = Color(0xFFC9BFA1)
/**
 * Same argument as slot 13.
 */
val colorSlot11 = Color(0xFFA8996F)
val colorSlot12 = Color(0xFF564F34)
val colorSlot13 = Color(0xFFA8996F)
/**
 * The only slot built with w1.b and an int argument. Every other slot uses w1.c with a long.
 */
val colorSlot14 = Color(0x59C9BFA1)
val colorSlot15 = Color(0xFF4C5B50)
val colorSlot16 = Color(0xFFDEF0D7)
val colorSlot17 = Color(0xFFFDF7F7)
val colorSlot18 = Color(0xFFF0DDDD)
/**
 * Same argument as slot 21.
 */
val colorSlot19 = Color(0xFFF10914)
val colorSlot20 = Color(0xFFD0021B)
val colorSlot21 = Color(0xFFF10914)
val colorSlot22 = Color(0xFF2B2423)
val colorSlot23 = Color(0xFF6D6767)
/**
 * Slots 24, 25 and 26 share one argument.
 */
val colorSlot24 = Color(0xFFFF6F5C)
val colorSlot25 = Color(0xFFFF6F5C)
val colorSlot26 = Color(0xFFFF6F5C)
val colorSlot27 = Color(0xFFE7FBFE)
/**
 * Same argument as slot 32's neighbour slot 30; change both together if they are meant to
 * match.
 */
val colorSlot28 = Color(0xFF92D4F2)
val colorSlot29 = Color(0xFF448CCB)
val colorSlot30 = Color(0xFF92D4F2)
/**
 * Same argument as slot 06.
 */
val colorSlot31 = Color(0xFFF5FEE1)
val colorSlot32 = Color(0xFF9CD399)
val colorSlot33 = Color(0xFF007924)
val colorSlot34 = Color(0xFF00B141)
/**
 * Slot 35 has its own value, distinct from every other slot.
 */
val colorSlot35 = Color(0xFF6E7168)
val colorSlot36 = Color(0xFFFDEACC)
/**
 * Same argument as slot 37.
 */
val colorSlot37 = Color(0xFFFFCE00)
val colorSlot38 = Color(0xFFFD9125)
val colorSlot39 = Color(0xFFFFCE00)
val colorSlot40 = Color(0xFFFFFFFF)
/**
 * Same argument as slot 40.
 */
val colorSlot41 = Color(0xFFFFFFFF)
val colorSlot42 = Color(0xFFF9F9F9)
val colorSlot43 = Color(0xFFE8E8E8)
/**
 * Same argument as slot 57.
 */
val colorSlot44 = Color(0xFFD6D6D6)
/**
 * Same argument as slot 54.
 */
val colorSlot45 = Color(0xFF93959A)
val colorSlot46 = Color(0xFF666666)
val colorSlot47 = Color(0xFF333333)
val colorSlot48 = Color(0xFF111111)
val colorSlot49 = Color(0xFF141414)
val colorSlot50 = Color(0xFF202020)
/**
 * Slots 51, 52 and 53 share one argument.
 */
val colorSlot51 = Color(0xFF3B3B3B)
val colorSlot52 = Color(0xFF3B3B3B)
val colorSlot53 = Color(0xFF3B3B3B)
val colorSlot54 = Color(0xFF93959A)
val colorSlot55 = Color(0xFFB8B8B8)
/**
 * Same argument as slot 55.
 */
val colorSlot56 = Color(0xFFB8B8B8)
val colorSlot57 = Color(0xFFD6D6D6)
val colorSlot58 = Color(0xFF4D4D4D)
val colorSlot59 = Color(0xFFD0D0D0)
/**
 * The getters follow no slot order, so find them by name, not by position.
 */
