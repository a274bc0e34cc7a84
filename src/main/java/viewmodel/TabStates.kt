package viewmodel

import base.UiState
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.allbus.AllBusTab
import com.alrofen.barcelona.metrobusrodaliesbicing.model.domain.fgc.FgcTab

/** The tab a bus section shows. */
data class AllBusTabState(val tab: AllBusTab) : UiState

/** The tab the FGC section shows. */
data class FgcTabState(val tab: FgcTab) : UiState
