/*
 * Reads menu and item identifiers from a possibly null Bundle under fixed extra keys, exposing
 * each as a property with get-style functions that delegate to it, plus a cancellation check for
 * throwables.
 */
package com.fendevo.android.core.utils

import android.os.Bundle

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.submenu.MenuRow

import java.io.Serializable
import java.util.concurrent.CancellationException

/**
 * Only java.util.concurrent.CancellationException and its subclasses match; null gives false.
 */
fun Throwable?.isCancellation() = this is CancellationException

val Bundle?.menuSerializable: Serializable?
    get() = this?.getSerializable("incrowd.defines.EXTRA_MENU")

/**
 * A null bundle hands null to MenuId.parse, while a bundle without the key hands getInt's default
 * of 0.
 */
val Bundle?.menuId: MenuId
    get() = MenuId.parse(this?.getInt("incrowd.defines.EXTRA_MENU_ID"))

val Bundle?.itemId: Id
    get() = Id.parse(this?.getInt("incrowd.defines.EXTRA_ITEM_ID"))

val Bundle?.socialId: Id
    get() = Id.parse(this?.getInt("incrowd.defines.EXTRA_SOCIAL_ID"))

/**
 * A safe cast: anything not a MenuRow, null included, yields null.
 */
val Serializable?.menuRow: MenuRow?
    get() = this as? MenuRow

// The fragments read these values through get… functions, as extensions and with the bundle as
// argument; both forms lead to the properties above.
@JvmName("menuSerializableOf")
fun Bundle?.getMenuSerializable(): Serializable? = menuSerializable

/**
 * The extension above, this function and the property getter would all compile to a static
 * getMenuSerializable(Bundle), so distinct JvmName values keep the signatures apart.
 */
@JvmName("menuSerializableFrom")
fun getMenuSerializable(bundle: Bundle?): Serializable? = bundle.menuSerializable

@JvmName("menuIdOf")
fun Bundle?.getMenuId(): MenuId = menuId

@JvmName("menuIdFrom")
fun getMenuId(bundle: Bundle?): MenuId = bundle.menuId

@JvmName("itemIdOf")
fun Bundle?.getItemId(): Id = itemId

@JvmName("itemIdFrom")
fun getItemId(bundle: Bundle?): Id = bundle.itemId

@JvmName("socialIdOf")
fun Bundle?.getSocialId(): Id = socialId

@JvmName("menuRowOf")
fun Serializable?.getMenuRow(): MenuRow? = menuRow

@JvmName("menuRowFrom")
fun getMenuRow(serializable: Serializable?): MenuRow? = serializable.menuRow

/**
 * The getter's JVM name avoids a clash with the isCancellation() extension, which compiles to the
 * same static isCancellation(Throwable).
 */
val Throwable?.isCancellation: Boolean
    @JvmName("isCancellationOf") get() = isCancellation()

@JvmName("isCancellationFrom")
fun isCancellation(throwable: Throwable?): Boolean = throwable.isCancellation()
