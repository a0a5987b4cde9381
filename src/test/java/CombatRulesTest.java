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
		player.update(0);
		ChaseUnit enemy = new ChaseUnit(40, 203, 0, 0, -3000);
		enemy.addTarget(player);
		player.addTarget(enemy);
		enemy.update(30);

		Rocket rocket = new Rocket(10, 20, 0, 0, 0);
		rocket.fire(camera.worldTransform, null, 50);
		// Firing spends one of the ten rockets.
		assertEquals(9, rocket.remaining);
		// The loop stops at the first hit, so one hit is counted: 40 down to 20.
		for (int i = 0; i < 20 && enemy.health == 40; i++) {
			rocket.update(50);
			rocket.hitTargets(new Sprite[] { enemy });
		}
		assertEquals(20, enemy.health);

		BulletSystem guns = new BulletSystem(10, 1, 0, 0, 0);
		guns.fire(camera.worldTransform, null, 50);
		// One gun bullet takes 1: 20 down to 19.
		for (int i = 0; i < 20 && enemy.health == 20; i++) {
			guns.update(50);
			guns.hitTargets(new Sprite[] { enemy });
		}
		assertEquals(19, enemy.health);

		// the enemy's bullets aimed at the player
		BulletPool enemyGuns = new BulletPool(10, 1);
		FixedTransform muzzle = new FixedTransform();
		muzzle.setTranslation(0, 0, -3000);
		// Fires from the enemy's spot at z -3000 toward +z, where the player sits.
		enemyGuns.fire(muzzle, new Vector3(0, 0, 4096), 50);
		for (int i = 0; i < 20 && player.health == 200; i++) {
			enemyGuns.update(50);
			enemyGuns.hitTargets(new Sprite[] { player });
		}
		assertEquals(199, player.health);

		// shot down: it explodes, and once its explosion has played it leaves the player
		enemy.takeDamage(100);
		enemy.update(30);
		GameObject wreck = (GameObject) GameHarness.get(enemy, ChaseUnit.class, "model");
		assertTrue(wreck.isPlaying());
		// Runs the explosion past its end so the next update sees it finished.
		wreck.animate(1000);
		wreck.animate(1100);
		enemy.update(30);
		assertTrue(enemy.isDead());
		// The player's list empties one update after the enemy is dead.
		enemy.update(30);
		assertNull(player.targets);
	}
}
