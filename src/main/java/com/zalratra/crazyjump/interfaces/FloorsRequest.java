/*
 * Lets a caller ask its implementer for the current list of floors.
 */
package com.zalratra.crazyjump.interfaces;

import com.zalratra.crazyjump.classes.Floor;

import java.util.ArrayList;

public interface FloorsRequest {
    public ArrayList<Floor> getFloors();
}
