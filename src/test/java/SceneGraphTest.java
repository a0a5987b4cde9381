import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 The scene graph's rules: fixed point trigonometry through the transforms of a parent and its child, the
 bounding spheres, and the camera's frustum test that decides what is drawn.
 */
public class SceneGraphTest {
	@Test
	public void aChildFollowsItsTurnedAndMovedParent() {
		GroupNode parent = new GroupNode();
		// By the tests below, the far plane lies between 5000 and 40000 ahead.
		RenderContext child = RenderContext.create(176, 220, 768, 100, 31000);
		parent.addChild(child);
		parent.setPosition(1000, 200, 0);
		// 1024 is a quarter turn; 2048 below is half.
		parent.setAngles(0, 1024, 0);
		child.setPosition(0, 0, -1000);
		parent.updateTransform(true);

		// a quarter turn about y carries the child's (0, 0, -1000) to (-1000, 0, 0)
		assertEquals(0, child.getWorldX(), 2);
		assertEquals(200, child.getWorldY(), 2);
		assertEquals(0, child.getWorldZ(), 2);
		// the parent's sphere holds its own origin and its child
		assertEquals(500, parent.bounds.center.x, 2);
		assertTrue(parent.bounds.radius >= 500);

		// the angles read back from the matrix, and a normalized vector
		FixedTransform turned = new FixedTransform();
		turned.setAngles(300, -200, 100);
		// Multiplying by a new transform must leave the angles as set.
		turned.multiplyBy(new FixedTransform());
		Vector3 angles = turned.getAngles(new Vector3());
		assertEquals(300, angles.x, 3);
		assertEquals(-200, angles.y, 3);
		assertEquals(100, angles.z, 3);
		Vector3 v = new Vector3(3000, 0, 4000);
		v.normalize();
		// (3000, 4000) has length 5000, so 0.6 and 0.8 in units of 4096 give 2458 and 3277.
		assertEquals(2458, v.x, 4);
		assertEquals(3277, v.z, 4);
	}

	@Test
	public void theCameraCullsWhatItCannotSee() {
		RenderContext camera = RenderContext.create(176, 220, 768, 100, 31000);
		camera.updateTransform(true);
		// The camera looks down negative z.
		assertTrue("ahead", camera.isInView(sphere(0, 0, -5000, 100)));
		assertFalse("behind", camera.isInView(sphere(0, 0, 5000, 100)));
		assertFalse("past the far plane", camera.isInView(sphere(0, 0, -40000, 100)));
		assertFalse("beside", camera.isInView(sphere(-20000, 0, -5000, 100)));
		// A radius of 18000 reaches from x -20000 into the view.
		assertTrue("reaching into the view", camera.isInView(sphere(-20000, 0, -5000, 18000)));

		// turned half round, it sees what was behind it
		camera.setAngles(0, 2048, 0);
		camera.updateTransform(true);
		assertTrue(camera.isInView(sphere(0, 0, 5000, 100)));
		assertFalse(camera.isInView(sphere(0, 0, -5000, 100)));

		Bounds both = sphere(0, 0, 0, 100);
		both.include(sphere(1000, 0, 0, 100));
		// Spheres at x 0 and 1000, each of radius 100, need a radius of at least 600 to hold both.
		assertTrue(both.radius >= 600);
		assertTrue(Math.abs(both.center.x) + 100 <= both.radius && Math.abs(1000 - both.center.x) + 100 <= both.radius);
	}

	private static Bounds sphere(int x, int y, int z, int radius) {
		Bounds bounds = new Bounds();
		bounds.set(x, y, z, radius);
		return bounds;
	}
}
