/*
 * Declares suspend-style insert, list-all and delete-all operations for scheduled campaign rows,
 * each completing through a Continuation.
 */
package com.jalvator.database.room;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ScheduledCampaignDao {

    Object insert(ScheduledCampaignEntity campaign, Continuation<? super Long> continuation);

    Object getAll(Continuation<? super List<ScheduledCampaignEntity>> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
