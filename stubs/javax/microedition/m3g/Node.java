/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Node, written for Cloud Commander.
 * It draws nothing: it only keeps the state the game sets and reads back.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {
}
