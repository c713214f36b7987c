// Stand-in for the engine class Menu: a Layer holding menu items.
package com.wiyun.engine.nodes;

public class Menu extends Layer {

	public static Menu make(MenuItem... items) {
		Menu menu = new Menu();
		for (MenuItem item : items) {
			menu.addChild(item);
		}
		return menu;
	}

	/**
	 * Stacks the children top to bottom in order, centred on the layer's centre, padding apart.
	 */
	public void alignItemsVertically(float padding) {
		float total = 0;
		for (Node n : getChildren()) {
			total += n.getHeight() * n.getScaleY();
		}
		total += padding * Math.max(0, getChildren().size() - 1);
		float top = getHeight() / 2 + total / 2;
		for (Node n : getChildren()) {
			float h = n.getHeight() * n.getScaleY();
			n.setPosition(getWidth() / 2, top - h / 2);
			top -= h + padding;
		}
	}
}
