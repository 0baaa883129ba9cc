/*
 * Help-center screen state: the header plus an ordered list of item states.
 */
package com.jalvator.fragment.help

data class HelpCenterState(
    val headerState: HelpCenterHeaderState,
    val sections: List<HelpCenterItemState>,
)
