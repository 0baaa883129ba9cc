/*
 * Empty marker type; it carries no fields, so only its type matters.
 */
package com.jalvator.event;

public final class SearchViewCollapsedEvent {
}
