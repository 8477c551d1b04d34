/*
 * Callbacks an implementer receives for level changes, game over with the score, hole checks and
 * tube landings.
 */
package com.zalratra.crazyjump.interfaces;

public interface GameEngineResponse {

    public void OnLevelChange(int iNewLevel);

    public void OnGameOver(int iScore);

    public void OnCheckNextHole(int iNextHole);

    public void OnLandedOnTube(int iLastLanding);

}
