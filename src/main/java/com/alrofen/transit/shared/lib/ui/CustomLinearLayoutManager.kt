/*
 * Alias only: CustomLinearLayoutManager is LinearLayoutManager itself, adding no behavior.
 */
package com.alrofen.transit.shared.lib.ui

typealias CustomLinearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager
