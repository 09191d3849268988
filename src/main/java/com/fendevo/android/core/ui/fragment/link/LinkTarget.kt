/*
 * Maps link target strings to open modes; cast lowercases the input and returns EXTERN for null or
 * unmatched values.
 */
package com.fendevo.android.core.ui.fragment.link

enum class LinkTarget(private val jsonValue: String) {
    EXTERN("extern"),
    EXTERN_CONFIRM("extern.confirm"),
    INTERN("intern.inline"),
    INTERN_FULLSCREEN("intern.fullscreen");

    companion object {
        fun cast(value: String?) =
            values().find { it.jsonValue == value?.lowercase() } ?: EXTERN
    }
}
