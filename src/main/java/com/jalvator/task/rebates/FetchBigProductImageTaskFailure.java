/*
 * Final class with no fields or methods; instances carry no state.
 */
package com.jalvator.task.rebates;

public final class FetchBigProductImageTaskFailure {
}
