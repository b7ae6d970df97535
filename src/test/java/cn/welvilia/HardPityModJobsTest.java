/*
 * Drives a host through its command and kill calls and checks the mod's per-player attachment end
 * to end. Each test starts, through HostTestSupport, with Steve joined in the overworld and
 * overwrites his server-side values with set. It then acts and compares the codec field maps of
 * the server and client copies, and the items and particle bursts recorded in the overworld. Kill
 * tests cover each listed mob's loss-and-Normal pair and the cases that must change nothing; the
 * rest follow the values through a tick's sync, a leave and a rejoin on a new host over the same
 * world folder, a respawn and a world change.
 */
package cn.welvilia;

import static cn.welvilia.network.HardPityModVariables.PLAYER_VARIABLES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.welvilia.network.HardPityModVariables.PlayerVariables;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.StandInHost;

class HardPityModJobsTest extends HostTestSupport {
	/** Every Kill count at 39 and pity flag set, every Normal count at 9: the next kill of a listed mob is a certain loss and a certain Normal drop. */
	static PlayerVariables atTheTop() {
		// Arguments in the order the tests use: four pity flags, four Kill counts, four Normal
		// counts, then the guarantee count, left at 0.
		return new PlayerVariables(true, true, true, true, 39, 39, 39, 39, 9, 9, 9, 9, 0);
	}

	@Test
	void entrypointsFromFabricModJsonHandleAndSyncAKill() {
		// The main entrypoint comes first, then the client one, as read from fabric.mod.json.
		assertEquals(List.of("cn.welvilia.HardPityMod", "cn.welvilia.HardPityModClient"), entrypoints);
		set(atTheTop());
		// The kill only changes server values; the tick that follows carries them to the client,
		// and without it the last comparison would fail.
		host.command("kill Steve minecraft:wither_skeleton");
		host.command("tick");
		// The Wither_Skeleton count started at 39 and goes back to 0.0 after the kill.
		assertEquals(0.0, server().Wither_Skeleton_Count);
		assertEquals(fields(server()), fields(client()));
	}

	@ParameterizedTest
	@CsvSource({
			"minecraft:wither_skeleton, Wither_Skeleton, wither_skeleton_skull, wither_rose",
			"minecraft:ender_dragon, Dragon, dragon_egg, dragon_head",
			"minecraft:drowned, Drowned, trident, copper_ingot",
			"minecraft:piglin, Piglin, netherite_scrap, gold_ingot",
			"minecraft:piglin_brute, Piglin, netherite_scrap, gold_ingot"})
	void eachListedMobRunsItsKillAndNormalPair(String mob, String prefix, String lossDrop, String normalDrop) {
		set(atTheTop());
		// Only the killed mob's three fields may differ from the starting values; a change to
		// another mob's fields or to the guarantee count makes the map comparison fail. The piglin
		// and piglin_brute rows share the Piglin fields.
		Map<String, Object> expected = fields(atTheTop());
		expected.put(prefix + "_Count", 0.0);
		expected.put(prefix + "_Pity", false);
		expected.put("Normal_" + prefix + "_Count", 0.0);

		assertTrue(host.kill("Steve", mob));

		assertEquals(expected, fields(server()));
		// The loss drop comes first, then the Normal drop, both at 2.5,64.0,0.5 with pickup delay
		// 10.
		assertEquals(List.of("minecraft:" + lossDrop + " 2.5,64.0,0.5 10", "minecraft:" + normalDrop + " 2.5,64.0,0.5 10"), drops());
		// A loss at guarantee count 0 gives a single burst: four hearts with spread 0,1,0 and
		// speed 1.0.
		assertEquals(List.of("minecraft:heart x4 2.5,64.0,0.5 0.0,1.0,0.0 1.0"), bursts());
	}

	@Test
	void anUnlistedMobOrADeathWithNoPlayerAttackerChangesNothing() {
		set(atTheTop());
		// A zombie is not a listed mob, and "-" kills with no player attacker; both deaths must
		// still go ahead.
		assertTrue(host.kill("Steve", "minecraft:zombie"));
		assertTrue(host.kill("-", "minecraft:wither_skeleton"));
		class_1309 witherSkeleton = new class_1309(class_1299.of(class_2960.parse("minecraft:wither_skeleton")), overworld());
		class_1309 piglin = new class_1309(class_1299.of(class_2960.parse("minecraft:piglin")), overworld());
		// Here a mob is the attacker: the death must be allowed, and no attachment may be created
		// on that non-player attacker.
		assertTrue(ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(piglin, new class_1282(witherSkeleton), 20.0F));
		assertNull(witherSkeleton.getAttached(PLAYER_VARIABLES));
		assertEquals(fields(atTheTop()), fields(server()));
		assertEquals(List.of(), overworld().spawned);
		assertEquals(List.of(), overworld().bursts);
	}

	/** Steve leaves with distinct values; a restarted host then lets him join again. */
	private void leaveAndRejoin() {
		set(distinctValues());
		host.command("leave Steve");
		// The new host uses the same worldDir, so joining reads the file written when Steve left.
		host = newHost();
		host.command("join Steve");
	}

	@Test
	void valuesSurviveLeaveAndJoinThroughTheCodec() {
		leaveAndRejoin();
		assertEquals(fields(distinctValues()), fields(server()));
	}

	@Test
	void joiningSendsTheSavedValuesToTheClient() {
		leaveAndRejoin();
		assertEquals(fields(distinctValues()), fields(client()));
	}

	@Test
	void changesReachTheClientAtTheEndOfTheTickOnly() {
		set(atTheTop());
		Map<String, Object> atJoin = fields(client());
		// Packets are counted from here, so the checks below can tell one sync from none.
		int packets = steve().clientPlayer.packetsReceived;

		host.command("kill Steve minecraft:drowned");
		// Before a tick the client still holds the values it had at join.
		assertEquals(atJoin, fields(client()));

		host.command("tick");
		assertEquals(fields(server()), fields(client()));
		// One tick after a change sends exactly one packet.
		assertEquals(packets + 1, steve().clientPlayer.packetsReceived);

		host.command("tick");
		// A tick with nothing changed sends no packet.
		assertEquals(packets + 1, steve().clientPlayer.packetsReceived);
	}

	@Test
	void respawnCopiesEveryFieldToTheNewPlayerAndItsClient() {
		set(distinctValues());
		class_3222 oldPlayer = steve();
		class_746 oldClient = oldPlayer.clientPlayer;

		host.command("respawn Steve");

		// Respawn replaces both the server player and its client player, so values held only on
		// the old objects would be lost.
		assertNotSame(oldPlayer, steve());
		assertNotSame(oldClient, steve().clientPlayer);
		assertEquals(fields(distinctValues()), fields(server()));
		assertEquals(fields(distinctValues()), fields(client()));
	}

	@Test
	void aWorldChangeSendsTheValuesToTheNewClientPlayer() {
		set(distinctValues());
		host.command("travel Steve minecraft:the_nether");
		// The player now belongs to the nether world object, and its client still holds every
		// value.
		assertSame(host.world(StandInHost.NETHER), steve().method_37908());
		assertEquals(fields(distinctValues()), fields(client()));
	}
}
