package com.fendevo.android.core.utils

import android.view.Menu
import android.view.MenuItem

import com.welvodex.incrowd.android.framework.app.LibraryApp

fun Menu.tintIcon(itemId: Int, appbarStyle: Int) {
    val item = findItem(itemId)
    item?.tintIcon(appbarStyle)
}

/**
 * The appbarStyle argument is not used; the icon is always tinted with the "AppBar" style.
 */
fun MenuItem.tintIcon(appbarStyle: Int) {
    icon?.let { LibraryApp.getStyler().tintDrawable(it, "AppBar") }
}

/** Sets the enable state of a menu item and the transparency of its Icon  */
fun MenuItem.enableItem(enable: Boolean) {
    isEnabled = enable

    val icon = this.icon
    // A disabled item's icon is drawn at roughly half opacity.
    icon?.alpha = if (enable) 255 else 128
}
