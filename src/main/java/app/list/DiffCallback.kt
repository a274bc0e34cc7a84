/*
 * Gives DiffUtil's per-item comparison callback a shorter name for the list code.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil

typealias DiffCallback<T> = DiffUtil.ItemCallback<T>
