/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.World, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class World extends Group {
}
