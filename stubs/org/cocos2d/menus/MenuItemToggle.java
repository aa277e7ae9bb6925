// Stand-in for cocos2d-android's MenuItemToggle: shows one of its items; a tap steps to the next
// one, then calls the selector.
package org.cocos2d.menus;

public class MenuItemToggle extends MenuItem {
	private final MenuItem[] items;
	private int selectedIndex;

	private MenuItemToggle(Object target, String selector, MenuItem[] someItems) {
		super(target, selector);
		items = someItems;
	}

	public static MenuItemToggle item(Object target, String selector, MenuItem... items) {
		return new MenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void activate() {
		selectedIndex = (selectedIndex + 1) % items.length;
		super.activate();
	}

	public float getWidth() {
		return items[selectedIndex].getWidth();
	}

	public float getHeight() {
		return items[selectedIndex].getHeight();
	}
}
