/*
 * Event carrying carousel components; the list is held in a field named bonuses.
 */
package com.jalvator.task.rebates

import com.jalvator.api.responses.MainCarouselItem

class FetchNewMainCarouselTaskSuccess(val bonuses: List<MainCarouselItem>)
