/*
 * A final class with no fields or methods; instances hold nothing.
 */
package com.jalvator.task.rebates;

public final class PingMobileEventFinish {
}
