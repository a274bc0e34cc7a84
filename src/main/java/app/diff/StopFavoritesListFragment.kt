/*
 * Shows the user's favorite transit stops in a list, lets them add stops through an autocomplete
 * search, and opens dialogs to rename or delete a favorite. The config list is stored in the
 * fragment's arguments, and the view model is built from it. The view model publishes view states,
 * which switch between the loading, error and content layouts. It also sends one-off view events,
 * which this fragment turns into dialogs or a Listener callback. The view binding exists only from
 * onCreateView to onDestroyView, so every binding!! access must happen in that window.
 */
package app.diff

import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FastAdapter
import app.config.UnivConfigBundle
import app.config.UnivConfigListExtractor
import com.afollestad.materialdialogs.MaterialDialog as BottomSheetDialog
import com.afollestad.materialdialogs.LayoutMode as WrapContentSize
import app.route.overlay.AgencyConfigRepository
import app.routes.viewmodel.StopFavoritesViewModel
import app.routes.viewmodel.StopFavoritesViewModel.ViewEvent
import app.routes.viewmodel.StopFavoritesViewModel.ViewState
import app.ui2.AutoCompleteSearch
import app.ui2.AutoCompleteSetup
import app.ui2.RetryViewHost as RetryView
import app.ui2.RetryViewHandler
import com.afollestad.materialdialogs.bottomsheets.BottomSheet as DialogLayoutParams
import com.torravel.univ.databinding.AutocompleteUnivUiStopFavoriteBinding
import com.torravel.univ.databinding.BottomSheetFragmentEditOrDeleteBinding
import com.torravel.univ.databinding.FragmentStopFavoritesListBinding
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.torravel.univ.domain.entities.UnivUiStop
import com.torravel.univ.lib.ui.stopfavslist.UnivUiStopFavoriteHolder
import com.alrofen.transit.shared.databinding.SharedRetryBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import app.routes.model.FavoriteItem
import events.ObserverAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.FavoriteEditTextId
import resources.FavoriteIcons
import resources.FavoriteStrings
import resources.FavoriteViewsIds
import resources.ThemeAttrs
import sorting.UnivUiStopComparator
import support.dpToPx
import support.hide
import support.hideKeyboard
import support.show

/**
 * stopSearch is a constructor property so the same instance both backs the delegated
 * AutoCompleteSetup calls and is fed items directly in showStops. Because it has a default, Kotlin
 * also generates the no-argument constructor that fragment recreation needs.
 */
class StopFavoritesListFragment(
    private val stopSearch: AutoCompleteSearch<UnivUiStop> = AutoCompleteSearch()
) : AutoCompleteSetup<UnivUiStop> by stopSearch,
    RetryView by RetryViewHandler(),
    Fragment(),
    UnivConfigListExtractor by UnivConfigBundle() {

    companion object {
        /**
         * Use this factory rather than the constructor: the view model reads the config back with
         * readConfigList(requireArguments()), which throws if no arguments were set.
         */
        fun newInstance(config: List<UnivAgencyAndType>): StopFavoritesListFragment =
            StopFavoritesListFragment().apply { arguments = createArguments(config) }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Any access outside that span throws on the
     * !! operator.
     */
    private var binding: FragmentStopFavoritesListBinding? = null
    /**
     * Bound to the same root view as binding, so the retry views must be part of the fragment
     * layout.
     */
    private var sharedRetryBinding: SharedRetryBinding? = null
    private var listener: Listener? = null
    private val repository: AgencyConfigRepository by inject()
    /**
     * Created through Koin on first access and receives the config list from the arguments as its
     * parameter.
     */
    private val viewModel: StopFavoritesViewModel by viewModel {
        parametersOf(readConfigList(requireArguments()))
    }

    interface Listener {
        fun onStopSelected(uiStop: UnivUiStop)
    }

    /**
     * Lazy, so one adapter instance outlives view recreation. The view model is handed to it
     * together with the layout and holder class.
     */
    private val adapter: FastAdapter<FavoriteItem, UnivUiStopFavoriteHolder> by lazy {
        FastAdapter<FavoriteItem, UnivUiStopFavoriteHolder>(
            FavoriteViewsIds.item_stop_favorite,
            UnivUiStopFavoriteHolder::class.java,
            viewModel,
            TransitDiffCallback()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement Listener. Otherwise attaching fails immediately with a
        // ClassCastException rather than later on selection.
        listener = context as? Listener
        if (listener == null) {
            throw ClassCastException("$context must implement StopFavoritesFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStopFavoritesListBinding.inflate(inflater, container, false).also { sharedRetryBinding = SharedRetryBinding.bind(it.root) }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the long-lived adapter from the RecyclerView being destroyed, before the
        // binding reference is dropped.
        binding!!.recyclerView.adapter = null
        binding = null
        sharedRetryBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The retry button wired here calls viewModel.onRetryPressed.
        bindRetry(sharedRetryBinding!!, viewModel::onRetryPressed)
        with(binding!!) {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(DividerItemDecoration(binding!!.recyclerView.context, DividerItemDecoration.VERTICAL))
            recyclerView.adapter = adapter
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, when
        // binding is already null.
        viewModel.getViewState().observe(viewLifecycleOwner) {
            onViewStateChanged(it)
        }
        // A long press opens the edit-or-delete sheet, and the two confirmation events open the
        // delete sheet or the rename dialog. Appending .exhaustive makes the when an expression,
        // so every ViewEvent case needs a branch.
        viewModel.getViewEvents().observe(viewLifecycleOwner, ObserverAdapter {
            when (it) {
                is ViewEvent.StopSelected -> listener?.onStopSelected(it.uiStop)
                is ViewEvent.StopLongPress -> showEditOrDeleteDialog(it.uiStopFavorite, it.isPremium)
                is ViewEvent.ShowDeleteConfirmationDialog -> showStopActions(it.uiStopFavorite)
                is ViewEvent.ShowEditConfirmationDialog -> showEditNameDialog(it.uiStopFavorite)
            }.exhaustive
        })
        // viewMapper builds each suggestion row. toStringConverter gives the text, for example
        // humanId "42" and name "Main St" become "42 - Main St". A click hides the keyboard, then
        // hands the stop to the view model.
        setupAutoComplete(
            requireContext(),
            binding!!.favAcet,
            getString(FavoriteStrings.univ_select_stop_among_suggested),
            FavoriteViewsIds.autocomplete_univ_ui_stop_favorite,
            viewMapper = { itemView, uiStop ->
                val autoCompleteBinding = AutocompleteUnivUiStopFavoriteBinding.bind(itemView)
                val config = repository.configFor(uiStop.config)
                with(autoCompleteBinding) {
                    // The human id and its separator are shown or hidden together, based on the
                    // stop's agency config.
                    if (config.showHumanId) {
                        humanIdTv.text = uiStop.stop.humanId
                        humanIdTv.show()
                        firstSeparatorTv.show()
                    } else {
                        humanIdTv.hide()
                        firstSeparatorTv.hide()
                    }
                    nameTv.text = uiStop.stop.name
                    // Clears chips from any earlier bind of this itemView; otherwise route chips
                    // would pile up.
                    routesGroup.removeAllViews()
                    uiStop.routes.forEach { route ->
                        val color = config.routeColor(route)
                        val chip = Chip(itemView.context, null, ThemeAttrs.routeChipStyle)
                        chip.isClickable = false
                        // The route color comes without a leading '#', so it is prefixed before
                        // parsing: "FF0000" becomes "#FF0000". parseColor throws on a malformed
                        // value.
                        chip.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#$color"))
                        chip.layoutParams = ChipGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            itemView.context.dpToPx(20f)
                        )
                        chip.text = route.humanId
                        routesGroup.addView(chip)
                    }
                    stopIcon.setImageResource(config.iconRes)
                }
                autoCompleteBinding.root
            },
            toStringConverter = { "${it.stop.humanId} - ${it.stop.name}" },
            onClickAction = { item ->
                (activity as AppCompatActivity).hideKeyboard()
                viewModel.onStopSelected(item)
            },
            comparator = UnivUiStopComparator()
        )
        // The edit button only shows a help dialog; editing itself starts from a long press on a
        // list item.
        binding!!.editFab.setOnClickListener { onEditFabClicked(it) }
    }

    /**
     * Idle shows the loading layout, Success fills the list and search, and Failure shows the
     * retry view.
     */
    private fun onViewStateChanged(viewState: ViewState) {
        when (viewState) {
            ViewState.Idle -> {
                showContent()
            }

            is ViewState.Success -> {
                showStops(viewState.uiStopFavorites, viewState.allUiStops)
            }

            ViewState.Failure -> {
                showError()
            }
        }.exhaustive
    }

    private fun onEditFabClicked(view: View) {
        AlertDialogBuilder(requireContext())
            .setIcon(FavoriteIcons.ic_edit_favorites)
            .setTitle("  ")
            .setMessage(FavoriteStrings.edit_favorites_help)
            .setPositiveButton(FavoriteStrings.accept) { dialog, which -> dialog.dismissDialog(which) }
            .show()
    }

    /**
     * The button index is required by the listener signature but not needed to dismiss.
     */
    private fun DialogInterface.dismissDialog(@Suppress("UNUSED_PARAMETER") which: Int) {
        dismiss()
    }

    private fun showStopActions(uiStopFavorite: FavoriteItem) {
        // Confirmation sheet for deletion. Only the positive button removes the favorite; cancel
        // just closes the sheet.
        BottomSheetDialog(
            requireContext(), DialogLayoutParams(
                WrapContentSize.WRAP_CONTENT
            )
        )
            .icon(null, AppCompatResources.getDrawable(requireContext(), FavoriteIcons.ic_delete_favorite)!!)
            .title(FavoriteStrings.delete_favorite_title)
            .message(FavoriteStrings.delete_favorite_message)
            .positiveButton(FavoriteStrings.accept) {
                viewModel.removeFavorite(uiStopFavorite)
            }
            .negativeButton(FavoriteStrings.cancel)
            .show()
    }

    private fun showEditOrDeleteDialog(uiStopFavorite: FavoriteItem, isPremium: Boolean) {
        val bottomSheetBinding = BottomSheetFragmentEditOrDeleteBinding.inflate(layoutInflater, null, false)
        with(bottomSheetBinding) {
            // The title is shown only for users who are not premium.
            if (isPremium) titleTv.hide() else titleTv.show()
            val bottomSheetDialog = BottomSheetDialog(
                requireContext(), DialogLayoutParams(
                    WrapContentSize.WRAP_CONTENT
                )
            )
                .also { it.customView(null, root) }
            // The sheet is shown before the button listeners are attached.
            bottomSheetDialog.show()
            editButton.setOnClickListener { onEditOptionClicked(bottomSheetBinding, bottomSheetDialog, uiStopFavorite, it) }
            deleteButton.setOnClickListener { onDeleteOptionClicked(bottomSheetDialog, uiStopFavorite, it) }
        }
    }

    private fun onEditOptionClicked(binding: BottomSheetFragmentEditOrDeleteBinding, dialog: BottomSheetDialog, uiStopFavorite: FavoriteItem, view: View) {
        // Waits 200 ms, posted on the sheet's root view, before dismissing. Despite its name,
        // dismissAndDelete then calls onEditPressed, which leads to the rename dialog.
        binding.root.postDelayed({ dialog.dismissAndDelete(uiStopFavorite) }, 200)
    }

    private fun BottomSheetDialog.dismissAndDelete(uiStopFavorite: FavoriteItem) {
        dismiss()
        viewModel.onEditPressed(uiStopFavorite)
    }

    private fun onDeleteOptionClicked(dialog: BottomSheetDialog, uiStopFavorite: FavoriteItem, view: View) {
        // Deletion goes through the view model, which sends ShowDeleteConfirmationDialog back and
        // so opens showStopActions.
        dialog.dismiss()
        viewModel.showDeleteConfirmation(uiStopFavorite)
    }

    private fun showEditNameDialog(uiStopFavorite: FavoriteItem) {
        val dialog = BottomSheetDialog(
            requireContext(), DialogLayoutParams(
                WrapContentSize.WRAP_CONTENT
            )
        )
        // The rename dialog uses a custom layout that holds the name field.
        dialog.customView(FavoriteViewsIds.dialog_edit_favorite_name)
        dialog.positiveButton(FavoriteStrings.accept) {
            val editToString = it.getCustomView().findViewById<TextInputEditText>(FavoriteEditTextId.editText).text
            // Null or empty input clears the custom name. Any other text is kept as typed, so "  "
            // is stored as two spaces.
            if (editToString.isNullOrEmpty()) {
                viewModel.updateFavorite(uiStopFavorite.copy(favorite = uiStopFavorite.favorite.copy(customName = null)))
            } else {
                viewModel.updateFavorite(uiStopFavorite.copy(favorite = uiStopFavorite.favorite.copy(customName = editToString.toString())))
            }
        }
        dialog.negativeButton(FavoriteStrings.cancel)
        dialog.show()
        // The custom view is read after show(), and the field is prefilled only when a custom name
        // already exists.
        val customView = dialog.getCustomView()
        if (uiStopFavorite.favorite.customName != null) {
            customView.findViewById<TextInputEditText>(FavoriteEditTextId.editText).setText(uiStopFavorite.favorite.customName)
        }
    }

    /**
     * Used for Idle: shows the progress bar and hides the search field, both help panels and the
     * retry view.
     */
    private fun showContent() {
        binding!!.progressBar.show()
        binding!!.textInputLayout.hide()
        binding!!.noFavoritesHelpRootLl.hide()
        binding!!.oneFavoriteHelpRootLl.hide()
        hideRetry()
    }

    /**
     * Hides everything except the retry view; the edit button keeps its current visibility.
     */
    private fun showError() {
        binding!!.progressBar.hide()
        binding!!.textInputLayout.hide()
        binding!!.noFavoritesHelpRootLl.hide()
        binding!!.oneFavoriteHelpRootLl.hide()
        showRetry()
    }

    /**
     * Search suggestions are replaced with all stops and the list with the favorites. The favorite
     * count then picks the help panel: 0 shows the no-favorites help, 1 the one-favorite help, and
     * 2 or more hide both and show the edit button.
     */
    private fun showStops(favorites: List<FavoriteItem>, stops: List<UnivUiStop>) {
        stopSearch.setItems(stops.toTypedArray())
        adapter.setItems(favorites)
        binding!!.progressBar.hide()
        binding!!.textInputLayout.show()
        when (favorites.size) {
            0 -> {
                binding!!.noFavoritesHelpRootLl.show()
                binding!!.oneFavoriteHelpRootLl.hide()
                binding!!.editFab.hide()
            }

            1 -> {
                binding!!.noFavoritesHelpRootLl.hide()
                binding!!.oneFavoriteHelpRootLl.show()
                binding!!.editFab.hide()
            }

            else -> {
                binding!!.noFavoritesHelpRootLl.hide()
                binding!!.oneFavoriteHelpRootLl.hide()
                binding!!.editFab.show()
            }
        }
        hideRetry()
    }
}
