package app.route.overlay

import com.torravel.univ.domain.entities.UnivUserWidget

/**
 * The home-screen widgets the user configured, by app widget id.
 */
interface UserWidgetsProvider {
    fun addWidget(userWidget: UnivUserWidget)
    fun getWidget(id: Int): UnivUserWidget?
    fun getAllWidgets(): List<UnivUserWidget>
    fun deleteWidget(id: Int)
    fun deleteAllWidgets()
}
