// Stand-in for cocos2d-android's Menu: a layer of menu items; a tap activates the first visible
// item whose scaled box holds the point.
package org.cocos2d.menus;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.CocosNode;

public class Menu extends Layer {
	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		for(MenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	public boolean activateAt(float x, float y) {
		for(CocosNode node : getChildren()) {
			MenuItem item = (MenuItem) node;
			float w = item.getWidth() * Math.abs(item.getScaleX()) / 2;
			float h = item.getHeight() * Math.abs(item.getScaleY()) / 2;
			float cx = getPositionX() + item.getPositionX();
			float cy = getPositionY() + item.getPositionY();
			if(item.isVisible() && Math.abs(x - cx) <= w && Math.abs(y - cy) <= h) {
				item.activate();
				return true;
			}
		}
		return false;
	}
}
