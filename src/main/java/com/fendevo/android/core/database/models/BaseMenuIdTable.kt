/*
 * Extends the local-id base with a menu id integer.
 */
package com.fendevo.android.core.database.models

abstract class BaseMenuIdTable : BaseLocalIdTable() {
    abstract val menuId : Int
}
