package base

/**
 * A one-shot order from a BaseViewModel to its screen.
 */
interface UiAction
