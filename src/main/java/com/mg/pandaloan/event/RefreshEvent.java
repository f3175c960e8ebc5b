/*
 * A marker type with no fields or methods, so only its type matters.
 */
package com.mg.pandaloan.event;

public class RefreshEvent {
}
