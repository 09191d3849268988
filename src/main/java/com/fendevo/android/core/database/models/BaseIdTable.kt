/*
 * Base for table models that carry an integer id value.
 */
package com.fendevo.android.core.database.models

abstract class BaseIdTable {
    abstract val id: Int
}
