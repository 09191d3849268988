package com.fendevo.android.core.domain.utility

import java.io.Serializable

/**
 * A favourite flag changed on a detail screen, handed back to the saved and search lists.
 */
data class ChangedFavourite(val itemId: Int, val menuId: Int, val isFavourite: Boolean) : Serializable
