/*
 * Carries a total amount and a term as ints in a plain event object with no logic. Both values can
 * be changed after construction through the setters.
 */
package com.mg.pandaloan.event;

public class CoverOneEvent {
    private int totalAmout;
    private int term;

    public CoverOneEvent(int totalAmout, int term) {
        this.totalAmout = totalAmout;
        this.term = term;
    }

    public int getTotalAmout() {
        return totalAmout;
    }

    public void setTotalAmout(int totalAmout) {
        this.totalAmout = totalAmout;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }
}
