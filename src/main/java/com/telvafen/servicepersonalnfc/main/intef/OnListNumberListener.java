/*
 * Callback pair for reporting completed and not-completed item counts.
 */
package com.telvafen.servicepersonalnfc.main.intef;

public interface OnListNumberListener {

    void setCompletedCount(int completedCount);

    void setNotCompletedCount(int notCompletedCount);

}
