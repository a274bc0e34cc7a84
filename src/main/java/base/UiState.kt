package base

/**
 * What a screen shows, kept by a BaseViewModel.
 */
interface UiState
