/*
 * An empty abstract class that declares no state or behaviour.
 */
package com.jalvator.model;

public abstract class BaseActivityModel {
}
