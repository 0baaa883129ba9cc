/*
 * Declares a final, package-private view holder type with no members.
 */
package com.jalvator.adapter;

final class StoreHistoryAdapter$StoreHistoryViewHolder {
}
