/*
 * Data holder of four nullable values, each null by default, with @Keep exempting it from
 * shrinking.
 */
package com.torravel.univ.lib.entities

import androidx.annotation.Keep

@Keep
data class FirebaseUnivFavModel(
    val a: String? = null,
    val t: Int? = null,
    val i: String? = null,
    val n: String? = null,
)
