/*
 * Reverse conversion contract: mapFrom rebuilds a From value from a To.
 */
package com.fendevo.android.core.domain

interface ReverseMapper<From, To> {
  fun mapFrom(to: To): From
}
