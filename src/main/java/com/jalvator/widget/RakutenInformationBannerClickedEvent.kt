package com.jalvator.widget

/** Posted on the bus when the info banner is clicked. */
class RakutenInformationBannerClickedEvent
