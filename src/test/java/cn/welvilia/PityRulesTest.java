/*
 * Checks the pity rules through kills on the host: a guarantee count of 2 forcing a loss, the
 * win-or-loss split at guarantee count 0, looting read from the killer's main hand, and how saved
 * and synced data fill keys that are missing or of the wrong type. Random outcomes are handled by
 * repeating a kill, either checking each result for consistency or keeping the largest step seen.
 */
package cn.welvilia;

import static cn.welvilia.network.HardPityModVariables.PLAYER_VARIABLES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.welvilia.network.HardPityModVariables.PlayerVariables;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_11352;
import net.minecraft.class_11362;
import net.minecraft.class_8942;
import org.junit.jupiter.api.Test;

class PityRulesTest extends HostTestSupport {
	@Test
	void guaranteeCountAtTwoForcesALossInEveryKillProcedureAndGoesBackToZero() {
		String[][] mobs = {{"minecraft:wither_skeleton", "wither_skeleton_skull"}, {"minecraft:ender_dragon", "dragon_egg"},
				{"minecraft:drowned", "trident"}, {"minecraft:piglin", "netherite_scrap"}};
		for (String[] mob : mobs) {
			set(new PlayerVariables(false, false, false, false, 39, 39, 39, 39, 0, 0, 0, 0, 2));
			// The same world serves every mob, so its records are cleared on each pass.
			overworld().spawned.clear();
			overworld().bursts.clear();

			host.kill("Steve", mob[0]);

			assertEquals(0.0, server().Guaranteed_Guarantee_Count, mob[0]);
			assertEquals("minecraft:" + mob[1] + " 2.5,64.0,0.5 10", drops().get(0), mob[0]);
			// A forced loss adds a burst of five cherry_leaves falling from one block above the
			// drop, ahead of the usual four hearts.
			assertEquals(List.of("minecraft:cherry_leaves x5 2.5,65.0,0.5 0.0,-1.0,0.0 1.0", "minecraft:heart x4 2.5,64.0,0.5 0.0,1.0,0.0 1.0"),
					bursts(), mob[0]);
		}
	}

	@Test
	void aSuccessAtGuaranteeCountZeroIsAWinOrALossWithItsOwnDropAndParticles() {
		// Win or loss is random, so thirty kills each check that the flag, guarantee count, drop
		// and particles agree.
		for (int i = 0; i < 30; i++) {
			set(new PlayerVariables(false, false, false, false, 39, 0, 0, 0, 0, 0, 0, 0, 0));
			overworld().spawned.clear();
			overworld().bursts.clear();

			host.kill("Steve", "minecraft:wither_skeleton");

			// A win sets the pity flag and moves the guarantee count from 0 to 1, dropping
			// skeleton_skull with angry_villager particles; a loss moves it to -1, dropping
			// wither_skeleton_skull with hearts.
			boolean win = server().Wither_Skeleton_Pity;
			assertEquals(win ? 1.0 : -1.0, server().Guaranteed_Guarantee_Count);
			assertTrue(drops().get(0).startsWith(win ? "minecraft:skeleton_skull " : "minecraft:wither_skeleton_skull "));
			assertEquals(List.of(win ? "minecraft:angry_villager x4 2.5,64.0,0.5 0.0,1.0,0.0 1.0" : "minecraft:heart x4 2.5,64.0,0.5 0.0,1.0,0.0 1.0"), bursts());
		}
	}

	/** Looting 3 makes steps of 3 or 4 possible; with no looting a step is 1 or 2. */
	@Test
	void lootingIsReadFromTheKillersMainHand() {
		assertTrue(largestStep("3") > 2);
		assertTrue(largestStep("0") <= 2);
	}

	private double largestStep(String looting) {
		// Gives Steve a main-hand item with this looting level; it is held for all hundred kills.
		host.command("hold Steve " + looting);
		double largest = 0;
		for (int i = 0; i < 100; i++) {
			set(new PlayerVariables());
			host.kill("Steve", "minecraft:ender_dragon");
			// The larger of the Dragon and Normal_Dragon counts is kept; over 100 kills with
			// looting 3, a step above 2 is expected to show up at least once.
			largest = Math.max(largest, Math.max(server().Dragon_Count, server().Normal_Dragon_Count));
		}
		return largest;
	}

	@Test
	void aMissingOrMistypedKeyInSavedDataTakesItsDefault() throws Exception {
		Path save = worldDir.resolve("playerdata/Alex.json");
		Files.createDirectories(save.getParent());
		// Dragon_Count is a number and Drowned_Pity a string where a boolean belongs; every other
		// key is absent.
		Files.writeString(save, "{\"hard_pity:player_variables\": {\"Dragon_Count\": 7.0, \"Drowned_Pity\": \"yes\"}}");

		host.command("join Alex");

		PlayerVariables expected = new PlayerVariables();
		expected.Dragon_Count = 7;
		// Only Dragon_Count comes through; the mistyped Drowned_Pity and the absent keys take
		// their defaults instead of failing the join.
		assertEquals(fields(expected), fields(host.serverPlayer("Alex").getAttached(PLAYER_VARIABLES)));
	}

	@Test
	void aKeyMissingFromSyncedDataResetsThatField() {
		// Synced data holding only Drowned_Count.
		class_11362 partial = class_11362.method_71458(class_8942.field_60348);
		partial.method_71463("Drowned_Count", 3);
		PlayerVariables vars = distinctValues();

		// Deserialized onto distinctValues, so any field kept rather than reset would not match
		// expected.
		vars.deserialize(class_11352.method_71417(class_8942.field_60348, steve().method_56673(), partial.method_71475()));

		PlayerVariables expected = new PlayerVariables();
		expected.Drowned_Count = 3;
		assertEquals(fields(expected), fields(vars));
	}
}
