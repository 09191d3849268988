/*
 * One-way conversion contract: mapTo turns a From value into a To.
 */
package com.fendevo.android.core.domain

interface Mapper<From, To> {
  fun mapTo(from: From): To
}
