import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 The dogfight's rules: a rocket or a bullet that reaches an enemy lowers its life, an enemy's bullet lowers
 the player's health, and an enemy that went down leaves the player's list of enemies, whose end wins.
 */
public class CombatRulesTest {
	@Test
	public void hitsLowerLifeAndADownedEnemyLeavesThePlayer() {
		GameHarness.start();
		new Effects();
		RenderContext camera = RenderContext.create(176, 220, 768, 100, 31000);
		camera.updateTransform(true);
		Vehicle player = new Vehicle(camera, 200);
		// a first frame that took no time
		player.updateAll(0);
		ChaseUnit enemy = new ChaseUnit(40, 203, 0, 0, -3000);
		enemy.addChild(player);
		player.addChild(enemy);
		enemy.updateAll(30);

		Rocket rocket = new Rocket(10, 20, 0, 0, 0);
		rocket.onEvent(camera.worldTransform, null, 50);
		assertEquals(9, rocket.remaining);
		for (int i = 0; i < 20 && enemy.timeLeft == 40; i++) {
			rocket.update(50);
			rocket.setObjects(new Sprite[] { enemy });
		}
		assertEquals(20, enemy.timeLeft);

		BulletSystem guns = new BulletSystem(10, 1, 0, 0, 0);
		guns.onEvent(camera.worldTransform, null, 50);
		for (int i = 0; i < 20 && enemy.timeLeft == 20; i++) {
			guns.update(50);
			guns.setObjects(new Sprite[] { enemy });
		}
		assertEquals(19, enemy.timeLeft);

		// the enemy's bullets aimed at the player
		BulletPool enemyGuns = new BulletPool(10, 1);
		FixedTransform muzzle = new FixedTransform();
		muzzle.setTranslation(0, 0, -3000);
		enemyGuns.onEvent(muzzle, new Vector3(0, 0, 4096), 50);
		for (int i = 0; i < 20 && player.timeLeft == 200; i++) {
			enemyGuns.update(50);
			enemyGuns.setObjects(new Sprite[] { player });
		}
		assertEquals(199, player.timeLeft);

		// shot down: it explodes, and once its explosion has played it leaves the player
		enemy.reduceTimeLeft(100);
		enemy.updateAll(30);
		GameObject wreck = (GameObject) GameHarness.get(enemy, ChaseUnit.class, "node");
		assertTrue(wreck.isPlaying());
		wreck.animate(1000);
		wreck.animate(1100);
		enemy.updateAll(30);
		assertTrue(enemy.isAlive());
		enemy.updateAll(30);
		assertNull(player.children);
	}
}
