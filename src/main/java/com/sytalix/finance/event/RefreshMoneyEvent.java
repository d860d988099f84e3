/*
 * An event with no fields, whose type alone signals that money figures should be refreshed.
 */
package com.sytalix.finance.event;

public class RefreshMoneyEvent {
}
