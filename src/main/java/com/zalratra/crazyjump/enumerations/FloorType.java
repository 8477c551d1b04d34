/*
 * Lists the floor kinds, each with a fixed int code; NONE takes -1, below the others.
 */
package com.zalratra.crazyjump.enumerations;

public enum FloorType {
    NONE(-1), TUBE(0), BARBWIRE(1);

    private int value;
    FloorType(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }


}
