/*
 * Shows the times for one stop. The stop arrives in the fragment arguments as JSON and is decoded
 * to build the view model. The fragment then renders three LiveData streams from that model: the
 * stop header with route chips, the favorite button, and the list of time rows. Each list state is
 * rebuilt into a fresh flat list of row items and handed to StopRoutesAdapter. Favorite and retry
 * taps go back to the view model, while tapping a real-time image opens a separate activity with
 * its bytes. The view binding exists only between onCreateView and onDestroyView, so every
 * observer is tied to viewLifecycleOwner.
 */
package app.sollavia

import adapters.StopRoutesAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.univ.databinding.FragmentSollaViaTimesBinding
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.lib.ui.stoproutestimes.UnivRealTimesImageActivity
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.route.overlay.AgencyConfigRepository
import items.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.FavoriteIcons
import res.ThemeAttrs
import app.json.MoshiAdapter as AdapterFactory
import support.ViewUtils
import support.dpToPx
import app.routes.viewmodel.SollaViaTimesViewModel
import app.routes.viewmodel.SollaViaTimesViewModel.ViewState
import app.routes.viewmodel.SollaViaTimesViewModel.ViewStateFavorite

class SollaViaTimesFragment : Fragment() {

    companion object {

        /**
         * Lives in the companion, so every instance shares it, and it is built on first use. The
         * same adapter writes the argument in putUiStop and reads it back in readStop, so both
         * sides use one JSON form.
         */
        private val moshiAdapter: JsonAdapter<UnivUiStop> by lazy {
            Moshi.Builder().add(AdapterFactory()).build().adapter(UnivUiStop::class.java)
        }

        /**
         * Reverses putUiStop by reading the "UI_STOP" string and parsing it. Both !! operators
         * throw if the key is missing or the JSON parses to null, so the fragment must be created
         * through newInstance.
         */
        private fun readStop(bundle: Bundle): UnivUiStop {
            return bundle.getString("UI_STOP")!!.let { json ->
                moshiAdapter.fromJson(json)
            }!!
        }

        /**
         * Writes the stop under the same key that readStop reads. It returns the same bundle,
         * which lets newInstance assign it in one expression.
         */
        private fun Bundle.putUiStop(stop: UnivUiStop): Bundle {
            return also {
                putString("UI_STOP", moshiAdapter.toJson(stop))
            }
        }

        /**
         * This is the only place the arguments are filled. Because the stop lives in the arguments
         * bundle and not in a field, it is still there when the system recreates the fragment from
         * its saved arguments.
         */
        fun newInstance(uiStop: UnivUiStop) = SollaViaTimesFragment().apply {
            arguments = Bundle().putUiStop(uiStop)
        }
    }

    /**
     * Non-null only while the view exists. The binding getter below throws if it is used after
     * onDestroyView.
     */
    private var _binding: FragmentSollaViaTimesBinding? = null
    private val binding: FragmentSollaViaTimesBinding get() = _binding!!

    /**
     * Used only to turn a stop's config into an icon and per-route colors.
     */
    private val colorProvider: AgencyConfigRepository by inject()

    /**
     * The decoded stop is passed as a Koin parameter when the view model is first created.
     * requireArguments throws if the fragment has no arguments.
     */
    private val viewModel: SollaViaTimesViewModel by viewModel {
        parametersOf(readStop(requireArguments()))
    }

    /**
     * Created once per fragment instance, so it outlives each view. The row callback receives raw
     * image bytes.
     */
    private val adapter: StopRoutesAdapter by lazy {
        StopRoutesAdapter(::onRealTimeImagePressed)
    }

    private fun onRealTimeImagePressed(bytes: ByteArray) {
        UnivRealTimesImageActivity.start(requireContext(), bytes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        _binding = FragmentSollaViaTimesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so the RecyclerView is detached from it to let the old
        // view be released. This must run before _binding is cleared, because binding throws once
        // it is null.
        binding.recyclerView.adapter = null
        _binding = null
    }

    /**
     * The toolbar's up arrow acts as back, and every other item falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.let {
            // Shows the up arrow that onOptionsItemSelected maps to back.
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // Without this, the fragment does not receive onOptionsItemSelected for the home item.
        setHasOptionsMenu(true)

        with(binding.recyclerView) {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // The this@ qualifier is required because inside with, a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@SollaViaTimesFragment.adapter
        }

        // Each emission sets the name, code and icon and then appends one chip per route.
        viewModel.uiStopLiveDataOut.observe(viewLifecycleOwner) { uiStop ->
            binding.stopName.text = uiStop.stop.name
            binding.stopCode.text = uiStop.stop.humanId
            val colorSet = colorProvider.configFor(uiStop.config)
            binding.stopIcon.setImageResource(colorSet.iconRes)
            for (route in uiStop.routes) {
                val routeColor = colorSet.routeColor(route)
                val chip = Chip(requireContext(), null, ThemeAttrs.chipStyle)
                // The route color is prefixed with "#", so it must be a bare hex string. For
                // example, "1A73E8" becomes "#1A73E8". Color.parseColor throws
                // IllegalArgumentException for any string it cannot parse.
                chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#$routeColor"))
                // The width wraps the route text, and the 20dp height is converted to pixels with
                // dpToPx.
                chip.layoutParams = ChipGroup.LayoutParams(
                    ChipGroup.LayoutParams.WRAP_CONTENT,
                    requireContext().dpToPx(20f)
                )
                chip.text = route.humanId
                binding.routesChipGroup.addView(chip)
            }
        }

        viewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            // FavoriteUnknown hides the button, while the two known states set their icon and then
            // show it. The visibility checks skip show or hide when the button is already in the
            // target state. The else Unit branches give each branch a value so the when can be
            // used as an expression with .exhaustive, which Kotlin requires to cover every case.
            when (it) {
                ViewStateFavorite.FavoriteUnknown -> {
                    if (binding.favoriteFab.visibility != View.GONE) ViewUtils.hide(binding.favoriteFab) else Unit
                }
                is ViewStateFavorite.Favorite -> {
                    binding.favoriteFab.setImageResource(FavoriteIcons.favoriteIcon)
                    if (binding.favoriteFab.visibility != View.VISIBLE) ViewUtils.show(binding.favoriteFab) else Unit
                }
                ViewStateFavorite.NotFavorite -> {
                    binding.favoriteFab.setImageResource(FavoriteIcons.notFavoriteIcon)
                    if (binding.favoriteFab.visibility != View.VISIBLE) ViewUtils.show(binding.favoriteFab) else Unit
                }
            }.exhaustive
        }

        // Every state builds a new list from empty and submits it whole, so no rows carry over
        // from the previous state. The real-time section starts with StopHeaderItem and the
        // scheduled section starts with ScheduledHeaderItem.
        viewModel.stateLiveDataOut.observe(viewLifecycleOwner) { state ->
            // Real times rows come first, scheduled rows after them
            val list = mutableListOf<Any>()

            when (state) {
                // The three states that carry only scheduled times add no StopHeaderItem, so the
                // list starts at the scheduled header.
                ViewState.LoadingOnlyScheduledTimes -> {
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.SuccessOnlyScheduledTimes -> {
                    list.add(ScheduledHeaderItem())
                    // An empty result adds a placeholder row, so the header is never shown alone.
                    if (state.scheduled.isEmpty()) {
                        list.add(ScheduledEmptyItem())
                    } else {
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
                ViewState.ErrorOnlyScheduledTimes -> {
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledErrorItem())
                    adapter.submitList(list)
                }
                // The states that carry only real times add no scheduled header.
                ViewState.LoadingOnlyRealTimes -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.SuccessOnlyRealTimes -> {
                    list.add(StopHeaderItem())
                    if (state.realTimes.isEmpty()) {
                        list.add(RealTimesEmptyItem())
                    } else {
                        list.addAll(state.realTimes.map { RealTimeItem(it) })
                    }
                    adapter.submitList(list)
                }
                ViewState.ErrorOnlyRealTimes -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    adapter.submitList(list)
                }
                // The image variant uses the same loading and error rows as the text variant. Only
                // its success state differs, showing RealTimesImageItem.
                ViewState.LoadingOnlyRealTimesImage -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.SuccessOnlyRealTimesImage -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesImageItem(state.image))
                    adapter.submitList(list)
                }
                ViewState.ErrorOnlyRealTimesImage -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    adapter.submitList(list)
                }
                // Both sections show loading rows: [StopHeaderItem, RealTimesLoadingItem,
                // ScheduledHeaderItem, ScheduledLoadingItem].
                ViewState.LoadingBothScheduledAndRealTimes -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesLoadingItem())
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.PairSuccessRealLoadingScheduled -> {
                    list.add(StopHeaderItem())
                    if (state.realTimes.isEmpty()) {
                        list.add(RealTimesEmptyItem())
                    } else {
                        list.addAll(state.realTimes.map { RealTimeItem(it) })
                    }
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.PairSuccessRealSuccessScheduled -> {
                    list.add(StopHeaderItem())
                    if (state.realTimes.isEmpty()) {
                        list.add(RealTimesEmptyItem())
                    } else {
                        list.addAll(state.realTimes.map { RealTimeItem(it) })
                    }
                    if (state.scheduled.isNotEmpty()) {
                        list.add(ScheduledHeaderItem())
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
                is ViewState.PairSuccessRealErrorScheduled -> {
                    list.add(StopHeaderItem())
                    // There is no empty check in this branch. With no real times, the list goes
                    // straight from StopHeaderItem to the scheduled header.
                    list.addAll(state.realTimes.map { RealTimeItem(it) })
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledErrorItem())
                    adapter.submitList(list)
                }
                ViewState.PairErrorRealLoadingScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.PairErrorRealSuccessScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    list.add(ScheduledHeaderItem())
                    if (state.scheduled.isEmpty()) {
                        list.add(ScheduledEmptyItem())
                    } else {
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
                // The rows are the same as ErrorBothImage below, so both error states look
                // identical in the list.
                ViewState.ErrorBothScheduledAndRealTimes -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledErrorItem())
                    adapter.submitList(list)
                }
                is ViewState.PairLoadingRealSuccessScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesLoadingItem())
                    if (state.scheduled.isNotEmpty()) {
                        list.add(ScheduledHeaderItem())
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
                ViewState.ErrorBothImage -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledErrorItem())
                    adapter.submitList(list)
                }
                // The image-mode counterpart of PairErrorRealLoadingScheduled, producing the same
                // four rows.
                ViewState.PairErrorRealImageLoadingScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.PairErrorRealImageSuccessScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesErrorItem())
                    list.add(ScheduledHeaderItem())
                    if (state.scheduled.isEmpty()) {
                        list.add(ScheduledEmptyItem())
                    } else {
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
                // The same rows as LoadingBothScheduledAndRealTimes, so the image and text modes
                // cannot be told apart while loading.
                ViewState.LoadingBothImage -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesLoadingItem())
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.PairLoadingRealImageSuccessScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesLoadingItem())
                    if (state.scheduled.isNotEmpty()) {
                        list.add(ScheduledHeaderItem())
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
                is ViewState.PairSuccessRealImageErrorScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesImageItem(state.image))
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledErrorItem())
                    adapter.submitList(list)
                }
                is ViewState.PairSuccessRealImageLoadingScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesImageItem(state.image))
                    list.add(ScheduledHeaderItem())
                    list.add(ScheduledLoadingItem())
                    adapter.submitList(list)
                }
                is ViewState.PairSuccessRealImageSuccessScheduled -> {
                    list.add(StopHeaderItem())
                    list.add(RealTimesImageItem(state.image))
                    if (state.scheduled.isNotEmpty()) {
                        list.add(ScheduledHeaderItem())
                        list.addAll(state.scheduled.map { ScheduledItem(it) })
                    }
                    adapter.submitList(list)
                }
            }.exhaustive
        }

        // The button only reports the tap. The new icon arrives later through favoriteLiveData.
        binding.favoriteFab.setOnClickListener { viewModel.onFavoriteClicked() }

        // Retry is delegated to the view model. The rows change only when stateLiveDataOut emits
        // again.
        binding.retryButton.setOnClickListener { viewModel.onRetry() }
    }

}
