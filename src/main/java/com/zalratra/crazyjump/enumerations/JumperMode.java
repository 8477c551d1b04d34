/*
 * Lists the jumper states, each with a fixed int code; GONE takes -1, and the rest count up from
 * 0.
 */
package com.zalratra.crazyjump.enumerations;

public enum JumperMode {
    GONE(-1), STANDING(0), FALLING(1), SPLAT(2);

    private int value;
    JumperMode(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }

}
