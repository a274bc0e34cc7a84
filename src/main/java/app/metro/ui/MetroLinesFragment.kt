/*
 * Shows the metro lines as a vertical list whose rows are bound and selected through an injected
 * MetroLinesPresenter. Koin resolves the repository with the fragment's context and then the
 * presenter with this fragment and that repository. The adapter is built lazily with a
 * SelectionExtension that gets all three flags false. onFirstResume() wires the RecyclerView and
 * calls onViewReady(), after which the presenter sends lines back through setItems().
 */
package app.metro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FastAdapter as PresenterListAdapter
import app.list.SelectionExtension
import app.list.ViewHolderFactory
import app.metro.R
import app.metro.data.LineInfoRepository
import app.metro.MetroLinesPresenter
import app.rating.BasePresenter
import app.ui.PresenterFragment
import com.alrofen.transit.metro.lib.ui.viewholder.MetroLineInfoHolder
import com.alrofen.transit.shared.mvp.domain.entities.core.LineInfo
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MetroLinesFragment : PresenterFragment(), MetroLinesPresenter.MetroLinesView {

    companion object MetroLinesFragmentFactory  {
        fun create(): MetroLinesFragment = MetroLinesFragment()
    }

    /**
     * Resolved on first read, and requireContext() throws if the fragment is not attached by then.
     */
    val repository: LineInfoRepository by inject { parametersOf(requireContext()) }

    /**
     * Reading the presenter first forces the repository to resolve, since the repository is one of
     * its parameters.
     */
    val linesPresenter: MetroLinesPresenter by inject { parametersOf(this, repository) }

    /**
     * The same adapter instance is handed to the RecyclerView and fed by setItems(), so both
     * always act on one list.
     */
    val adapter: PresenterListAdapter<LineInfo, MetroLineInfoHolder> by lazy {
        PresenterListAdapter<LineInfo, MetroLineInfoHolder>(R.layout.item_metro_line, MetroLineInfoHolder::class.java, linesPresenter, ViewHolderFactory()).apply {
            addExtension(SelectionExtension<LineInfo, MetroLineInfoHolder>(linesPresenter, false, false, false))
        }
    }

    override val presenter: BasePresenter get() = linesPresenter

    /**
     * The list is fully set up before onViewReady(), so lines delivered through setItems() land in
     * an attached adapter.
     */
    override fun onFirstResume() {
        (view?.findViewById<View>(R.id.linesRv) as RecyclerView).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter

            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
        }

        linesPresenter.onViewReady()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_metro_lines, container, false)
    }

    override fun setItems(items: List<LineInfo>) {
        adapter.setItems(items)
    }
}
