package com.fendevo.android.core.utils

import android.os.Bundle

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.submenu.MenuRow

import java.io.Serializable
import java.util.concurrent.CancellationException

/**
 * Only a java.util.concurrent CancellationException counts; null gives false.
 */
fun Throwable?.isCancellation() = this is CancellationException

val Bundle?.menuSerializable: Serializable?
    get() = this?.getSerializable("incrowd.defines.EXTRA_MENU")

val Bundle?.menuId: MenuId
    get() = MenuId.parse(this?.getInt("incrowd.defines.EXTRA_MENU_ID"))

val Bundle?.itemId: Id
    get() = Id.parse(this?.getInt("incrowd.defines.EXTRA_ITEM_ID"))

val Bundle?.socialId: Id
    get() = Id.parse(this?.getInt("incrowd.defines.EXTRA_SOCIAL_ID"))

val Serializable?.menuRow: MenuRow?
    get() = this as? MenuRow
