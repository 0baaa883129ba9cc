/*
 * Pairs an event payload with a source label; filterBySource returns the payload only on an exact
 * label match, otherwise null.
 */
package com.jalvator.task.rebates

abstract class SourcedEvent<T>(open val source: String, open val payload: T){
    fun filterBySource(currentSource: String): T? {
        return if(source == currentSource){
            payload
        }else{
            null
        }
    }
}
