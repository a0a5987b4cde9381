/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Node, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {
}
