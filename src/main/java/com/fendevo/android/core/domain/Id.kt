/*
 * Integer identifier wrapper whose parse turns null input into UNKNOWN (-1).
 */
package com.fendevo.android.core.domain

@JvmInline
value class Id (val value: Int) {
  companion object {
    val UNKNOWN = Id(-1)
    fun parse(value: Int?) = value?.let { Id(it) } ?: UNKNOWN
  }
}
