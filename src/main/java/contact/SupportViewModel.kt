package contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.Resource

data class SupportUiState(val isWhatsappAvailable: Boolean)

/** What the support screen opens: a contact channel or an agency's site. */
enum class SupportEvent { Whatsapp, Email, Tmb, Tram, Bicing, Rodalies, Fgc }

/**
 * The support screen: which contact card shows, and what its buttons and agency chips open.
 */
class SupportViewModel(isWhatsappAvailable: Boolean) : ViewModel() {
    private val uiState = MutableLiveData(SupportUiState(isWhatsappAvailable))
    private val events = MutableLiveData<Resource<SupportEvent>>()

    fun uiState(): LiveData<SupportUiState> = uiState

    fun events(): LiveData<Resource<SupportEvent>> = events

    /** The WhatsApp card's button. */
    fun reportIssue() = send(SupportEvent.Whatsapp)

    /** The e-mail card's button. */
    fun shareFeedback() = send(SupportEvent.Email)

    fun selectFirstChip() = send(SupportEvent.Tmb)

    fun selectSecondChip() = send(SupportEvent.Tram)

    fun selectThirdChip() = send(SupportEvent.Bicing)

    fun selectFourthChip() = send(SupportEvent.Rodalies)

    fun selectFifthChip() = send(SupportEvent.Fgc)

    private fun send(event: SupportEvent) {
        events.value = Resource(event)
    }
}
