package cn.welvilia;

import static cn.welvilia.network.HardPityModVariables.PLAYER_VARIABLES;

import cn.welvilia.network.HardPityModVariables.PlayerVariables;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1542;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInHost;

/**
 * Starts the mod once per JVM from fabric.mod.json, as the game does, and gives each test a fresh stand-in host with
 * Steve online in the overworld.
 */
abstract class HostTestSupport {
	static List<String> entrypoints;

	@TempDir
	Path worldDir;
	StandInHost host;

	@BeforeAll
	static void startMod() throws Exception {
		entrypoints = StandInHost.loadMods();
	}

	@BeforeEach
	void startHost() {
		host = newHost();
		host.command("join Steve");
	}

	StandInHost newHost() {
		return new StandInHost(worldDir, new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
	}

	class_3222 steve() {
		return host.serverPlayer("Steve");
	}

	PlayerVariables server() {
		return steve().getAttachedOrCreate(PLAYER_VARIABLES);
	}

	PlayerVariables client() {
		return steve().clientPlayer.getAttached(PLAYER_VARIABLES);
	}

	void set(PlayerVariables vars) {
		steve().setAttached(PLAYER_VARIABLES, vars);
	}

	/** Every field by name, through the mod's CODEC. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> fields(PlayerVariables vars) {
		return (Map<String, Object>) PlayerVariables.CODEC.encode(vars);
	}

	static PlayerVariables distinctValues() {
		return new PlayerVariables(true, false, true, true, 1, 2, 3, 4, 5, 6, 7, 8, -1);
	}

	class_3218 overworld() {
		return host.world(StandInHost.OVERWORLD);
	}

	/** Item id, position and pickup delay of each item dropped in the overworld. */
	List<String> drops() {
		return overworld().spawned.stream().map(e -> (class_1542) e)
				.map(i -> i.stack() + " " + i.method_23317() + "," + i.method_23318() + "," + i.method_23321() + " " + i.pickupDelay()).toList();
	}

	/** Particle id, count, position, spread and speed of each burst in the overworld. */
	List<String> bursts() {
		return overworld().bursts.stream().map(b -> b.particle() + " x" + b.count() + " " + b.x() + "," + b.y() + "," + b.z()
				+ " " + b.dx() + "," + b.dy() + "," + b.dz() + " " + b.speed()).toList();
	}
}
