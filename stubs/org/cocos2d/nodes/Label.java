// Stand-in for cocos2d-android's Label: keeps its string and colour; draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CCColor3B;

public class Label extends CocosNode {
	private String string;
	private CCColor3B color;

	/**
	 * This stub ignores fontName and fontSize; cocos2d renders the text in that font and size.
	 */
	public static Label label(String string, String fontName, float fontSize) {
		Label label = new Label();
		label.string = string;
		return label;
	}

	public void setString(String s) {
		string = s;
	}

	public String getString() {
		return string;
	}

	public void setColor(CCColor3B c) {
		color = c;
	}
}
