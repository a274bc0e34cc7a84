package com.torravel.univ.lib.ui.ixdefen

import adapters.BaseViewHolder
import android.view.View
import android.widget.TextView
import app.routes.viewmodel.IxdeFenViewModel
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.torravel.univ.domain.entities.UnivUiStop

/**
 * A stop row of the shape screen's stop list; a tap focuses the stop on the map.
 */
class UiStopForShapeHolder(itemView: View) : BaseViewHolder<UnivUiStop>(itemView) {
    private val nameTv: TextView = itemView.findViewById(R.id.stopNameTv)
    private val codeTv: TextView = itemView.findViewById(R.id.stopCodeTv)

    override fun fillWithData(item: UnivUiStop) {
        nameTv.text = item.stop.name
        codeTv.text = item.stop.humanId
        itemView.setOnClickListener { (extraCallbacks as IxdeFenViewModel).onStopClicked(item) }
    }
}
