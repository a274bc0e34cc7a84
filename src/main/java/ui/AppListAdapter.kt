package ui

import android.content.Context
import android.widget.ArrayAdapter
import com.alrofen.transit.shared.mvp.domain.entities.apps.CompanyApp

/** Lists the company's apps by name. */
class AppListAdapter(context: Context, val items: List<CompanyApp>) :
    ArrayAdapter<CompanyApp>(context, android.R.layout.simple_list_item_1, items)
