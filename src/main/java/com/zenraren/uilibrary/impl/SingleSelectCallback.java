/*
 * Reports the index the user picked in a single-choice list.
 */
package com.zenraren.uilibrary.impl;

/**
 * 选择回调，select为选中的位置。
 */
public interface SingleSelectCallback {
    void select(int select);
}
