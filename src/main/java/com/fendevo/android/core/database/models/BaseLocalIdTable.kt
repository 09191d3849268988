/*
 * Adds a local integer id alongside the inherited id field.
 */
package com.fendevo.android.core.database.models

abstract class BaseLocalIdTable : BaseIdTable() {
    abstract val localId: Int
}
