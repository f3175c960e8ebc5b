/*
 * Carries a changed target as two id and text pairs: one for the term and one for the amount
 * range. Every field has a setter, and nothing checks that an id agrees with its text.
 */
package com.mg.pandaloan.event;

public class TargetChangedEvent {
    private int termId;
    private String termInfo;
    private int amountRangeId;
    private String amountRangeInfo;

    /**
     * Arguments come in id-then-info order, term first and range second. Both ids are ints and
     * both infos are Strings, so the compiler cannot catch a swapped pair.
     */
    public TargetChangedEvent(int termId, String termInfo, int amountRangeId, String amountRangeInfo) {
        this.termId = termId;
        this.termInfo = termInfo;
        this.amountRangeId = amountRangeId;
        this.amountRangeInfo = amountRangeInfo;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public int getAmountRangeId() {
        return amountRangeId;
    }

    public void setAmountRangeId(int amountRangeId) {
        this.amountRangeId = amountRangeId;
    }

    public String getTermInfo() {
        return termInfo;
    }

    public void setTermInfo(String termInfo) {
        this.termInfo = termInfo;
    }

    public String getAmountRangeInfo() {
        return amountRangeInfo;
    }

    public void setAmountRangeInfo(String amountRangeInfo) {
        this.amountRangeInfo = amountRangeInfo;
    }
}
