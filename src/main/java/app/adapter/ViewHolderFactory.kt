/*
 * Lets app.adapter code use app.list.ViewHolderFactory by its short name.
 */
package app.adapter

typealias ViewHolderFactory<T> = app.list.ViewHolderFactory<T>
