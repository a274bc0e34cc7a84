/*
 * Binds the home-screen widget setup screen to the AMB bus widget provider class and to the AMB
 * agency configuration.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.widget

import com.torravel.univ.domain.entities.UnivAgencyAndType
import app.config2.AgencyConfigs
import app.widget.BaseWidgetConfigActivity

class UnivAmbBusWidgetConfigurationActivity : BaseWidgetConfigActivity() {

    override fun getWidgetProviderClass(): Class<*> = UnivAmbBusWidgetProvider::class.java
    override fun getAgencyAndType(): UnivAgencyAndType = AgencyConfigs.ambAgency

}
