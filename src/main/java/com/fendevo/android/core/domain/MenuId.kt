/*
 * Integer menu identifier wrapper; parse turns null input into UNKNOWN (-1).
 */
package com.fendevo.android.core.domain

@JvmInline
value class MenuId (val value: Int) {
  companion object {
    val UNKNOWN = MenuId(-1)
    fun parse(value: Int?) = value?.let { MenuId(it) } ?: UNKNOWN
  }
}
