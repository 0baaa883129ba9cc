package com.jalvator.event

import com.jalvator.util.Snack

/**
 * Posts snackbar to be shown.
 *
 * @param snack to be shown
 */
class ShowSnackbarEvent(val snack: Snack)
