/*
 * Widget provider for the TMB agency; it logs its agency configuration on creation and otherwise
 * leaves all behaviour to the base provider.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.widget

import com.torravel.univ.domain.entities.UnivAgencyAndType
import app.config2.AgencyConfigs
import app.logging.LogFacade
import app.widget.BaseUnivWidgetProvider

class UnivTmbBusWidgetProvider : BaseUnivWidgetProvider() {

    init {
        LogFacade.logInfo("init UnivTmbBusWidgetProvider with config ${agencyAndType}")
    }

    override val agencyAndType: UnivAgencyAndType get() = AgencyConfigs.tmbAgency

}
