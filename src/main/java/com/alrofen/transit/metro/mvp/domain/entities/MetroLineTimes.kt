/*
 * Holds a line, its destination text and a list of Long second values.
 */
package com.alrofen.transit.metro.mvp.domain.entities

import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo

data class MetroLineTimes(
        val lineInfo:LineInfo,
        val destination: String,
        val secondsList: List<Long>
)
