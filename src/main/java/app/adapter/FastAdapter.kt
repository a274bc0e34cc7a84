/*
 * In app.adapter, FastAdapter means adapters.ViewHolderAdapter.
 */
package app.adapter

typealias FastAdapter<T, VH> = adapters.ViewHolderAdapter<T, VH>
