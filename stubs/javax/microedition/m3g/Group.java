/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Group, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
	private Vector children = new Vector();

	public int getChildCount() {
		return children.size();
	}

	public Node getChild(int index) {
		return (Node) children.elementAt(index);
	}

	public void removeChild(Node child) {
		children.removeElement(child);
	}
}
