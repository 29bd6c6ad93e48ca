/*
 * Loads a map file into a Box2D world and a cocos2d layer as soon as it is constructed. It keeps
 * the loader for onExit and the node that the loader yields for getSpriteNode. The loader gets the
 * file name before the world and layer, and the node is read only after both.
 */
package com.pelvilia.game.citymotoxbeifeng.entity;

import com.badlogic.gdx.physics.box2d.World;
import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;

import org.cocos2d.c.c;
import org.cocos2d.j.f;
import org.cocos2d.layers.CCLayer;

public class MapLayer extends BaseGameLayer {
	private World world;
	private CCLayer layer;
	private c mapLoader;
	private f spriteNode;

	public MapLayer(World world, CCLayer layer) {
		this.world = world;
		this.layer = layer;
		loadMap(world, layer);
	}
	private void loadMap(World world, CCLayer layer) {
		mapLoader = new c();
		String mapName = mapFileName();
		mapLoader.a(mapName);
		mapLoader.a(world, layer);
		setSpriteNode(mapLoader.e());
	}

	private String mapFileName() {
		int mapIndex = GameProgress.stage;
		String mapName;
		switch (GameProgress.mode) {
		case 1:
			mapName = String.format("citymoto1_%d.plhs", mapIndex);
			break;
		case 2:
			mapName = String.format("citymotosecond_%d.plhs", mapIndex);
			break;

		default:
			mapName = String.format("citymoto1_%d.plhs", mapIndex);
			break;
		}
		// the island map is always replaced by a fixed map
		mapName = String.format("moto_4.plhs");
		return mapName;
	}
	public f getSpriteNode() {
		return spriteNode;
	}
	public void setSpriteNode(f spriteNode) {
		this.spriteNode = spriteNode;
	}
	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void onExit() {
		super.onExit();
		// Runs after the base exit hook and reuses the loader built in the constructor, so it
		// depends on construction having finished.
		mapLoader.a();
	}
}
