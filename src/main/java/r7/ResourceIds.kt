/*
 * View ids for the metro line screen's toolbar, map, stop list, panel, line texts and divider,
 * held as plain vals rather than constants.
 */
package r7

import com.alrofen.barcelona.metrobusrodaliesbicing.R

object ResourceIds {
    val toolbar = R.id.toolbar
    val map = R.id.map
    val stopsRv = R.id.stopsRv
    val mainPanel = R.id.mainPanel
    val metroLineHumanIdTv = R.id.metroLineHumanIdTv
    val originTv = R.id.originTv
    val destinationTv = R.id.destinationTv
    val divider3 = R.id.divider3
    val titleTv = R.id.titleTv
    val linesTv = R.id.linesTv
}
