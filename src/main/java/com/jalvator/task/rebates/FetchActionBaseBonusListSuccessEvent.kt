/*
 * Event carrying the non-null bonuses list that FetchActionBaseBonusList received.
 */
package com.jalvator.task.rebates

import com.jalvator.api.responses.ActionBaseBonusCurrentStatusResponse

class FetchActionBaseBonusListSuccessEvent(val bonuses: List<ActionBaseBonusCurrentStatusResponse.ActionBaseBonus>)
