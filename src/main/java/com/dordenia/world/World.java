package com.dordenia.world;

import com.dordenia.managers.GameManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;

/**
 * The game screen's world: the group that GameManager puts on the stage, holding the game's layers.
 */
public class World extends AbstractWorldScene2d {

	public GameManager gameManager;

	public World(GameManager gameManager, float position_x, float position_y, float world_w, float world_h) {
		super(position_x, position_y, world_w, world_h);
		this.gameManager = gameManager;
	}
}
