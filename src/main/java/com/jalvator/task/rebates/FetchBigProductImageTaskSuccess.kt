/*
 * Event carrying the non-null body that FetchBigProductImageTask received.
 */
package com.jalvator.task.rebates

import com.jalvator.api.responses.BigProductImageResponse

class FetchBigProductImageTaskSuccess(val response: BigProductImageResponse)
