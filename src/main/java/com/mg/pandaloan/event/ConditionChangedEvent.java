package com.mg.pandaloan.event;

/**
 * Event that carries the chosen guarantee (condition) filter as an id plus its display name.
 */
public class ConditionChangedEvent {
    private int guaranteeId;
    private String name;

    /**
     * Values are fixed here; there are no setters.
     */
    public ConditionChangedEvent(int guaranteeId, String name) {
        this.guaranteeId = guaranteeId;
        this.name = name;
    }

    public int getGuaranteeId() {
        return guaranteeId;
    }

    public String getName() {
        return name;
    }
}
