// Stand-in host: does the game's and Fabric Loader's part so that the mod runs without Minecraft. It reads
// fabric.mod.json from the classpath and starts the entrypoints listed there, then takes one command a line (see
// README.md) and keeps player saves in a world folder (default run/world). It is no game: nothing moves, no mob fights.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import cn.welvilia.event.PlayerEvents;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.StandInRegistry;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7924;

public final class StandInHost {
	public static final class_2960 OVERWORLD = class_2960.method_60655("minecraft", "overworld");
	public static final class_2960 NETHER = class_2960.method_60655("minecraft", "the_nether");
	/**
	 * New players from join and respawn stand here, and a kill with no killer happens here.
	 */
	private static final double[] SPAWN = {0.5, 64, 0.5};
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Every host in the JVM shares this. It stays null until one loadMods call has started all
	 * entrypoints, so a call that throws midway leaves it null, and the next call starts every
	 * entrypoint again, including those already run.
	 */
	private static List<String> startedEntrypoints;

	private final Path worldDir;
	private final PrintStream out;
	private final class_5455 registries;
	private final class_6880<class_1887> looting;
	private final class_310 client = new class_310();
	/**
	 * Only these two worlds exist; travel rejects any other world id through world().
	 */
	private final Map<class_2960, class_3218> worlds = new LinkedHashMap<>();
	/**
	 * Keyed by name in join order, which is also the order of the packet lines that command
	 * prints.
	 */
	private final Map<String, class_3222> players = new LinkedHashMap<>();

	public StandInHost(Path worldDir, PrintStream out) {
		this.worldDir = worldDir;
		this.out = out;
		// Looting is the only enchantment registered. Every world here shares this manager, client
		// worlds included, so the mod can reach looting through any world.
		StandInRegistry<class_1887> enchantments = new StandInRegistry<>(class_7924.field_41265);
		enchantments.register(class_1893.field_9110.value(), new class_1887());
		registries = class_5455.of(enchantments);
		// hold enchants stacks with this entry, and class_9304 looks a level up by the entry
		// object, which class_6883 compares by identity.
		looting = registries.method_30530(class_7924.field_41265).method_46747(class_1893.field_9110);
		worlds.put(OVERWORLD, new class_3218(registries, OVERWORLD));
		worlds.put(NETHER, new class_3218(registries, NETHER));
	}

	/**
	 * Reads each fabric.mod.json on the classpath and starts the main entrypoints, then the client ones, as the loader
	 * does: once per JVM, later calls only return what was started then.
	 */
	public static synchronized List<String> loadMods() throws IOException, ReflectiveOperationException {
		if (startedEntrypoints != null) {
			return startedEntrypoints;
		}
		List<JsonObject> mods = new ArrayList<>();
		// Each fabric.mod.json found counts as one mod, and each must hold a JSON object, or
		// getAsJsonObject throws.
		for (URL url : Collections.list(StandInHost.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mods.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}
		List<String> started = new ArrayList<>();
		// kind is the outer loop, so every mod's main entrypoints run before any mod's client
		// ones.
		for (String kind : List.of("main", "client")) {
			for (JsonObject mod : mods) {
				JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
				if (entrypoints == null || !entrypoints.has(kind)) {
					continue;
				}
				for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
					// Each entry must be a class name string with an accessible no-argument
					// constructor. A main entry that is not a ModInitializer, or a client entry
					// that is not a ClientModInitializer, fails with ClassCastException.
					Object entrypoint = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
					if (kind.equals("main")) {
						((ModInitializer) entrypoint).onInitialize();
					} else {
						((ClientModInitializer) entrypoint).onInitializeClient();
					}
					started.add(entry.getAsString());
				}
			}
		}
		startedEntrypoints = List.copyOf(started);
		return startedEntrypoints;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		out.println("started entrypoints " + loadMods());
		// The first argument, if given, is the world folder; saves go under its playerdata folder.
		StandInHost host = new StandInHost(Path.of(args.length > 0 ? args[0] : "run/world"), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Reads until end of input. Blank lines are skipped, since command would report them as
		// unknown.
		for (String line; (line = in.readLine()) != null; ) {
			if (!line.isBlank()) {
				host.command(line);
			}
		}
	}

	/** Runs one command line; a command, name or world it does not know prints one line saying so. */
	public void command(String line) {
		String[] w = line.trim().split("\\s+");
		// Keyed by client player object, because respawn, join and travel swap in new ones that
		// must not inherit an old count.
		Map<class_746, Integer> packetsBefore = new IdentityHashMap<>();
		players.values().forEach(player -> packetsBefore.put(player.clientPlayer, player.clientPlayer.packetsReceived));
		try {
			// The key joins the command word and the word count, so "hold Alex 3" becomes
			// "hold/3". A known command with too few or too many words falls to default.
			switch (w[0] + "/" + w.length) {
				case "join/2" -> join(w[1]);
				case "hold/3" -> hold(w[1], w[2]);
				case "kill/3" -> kill(w[1], w[2]);
				case "tick/1" -> tick();
				case "respawn/2" -> respawn(w[1]);
				case "travel/3" -> travel(w[1], w[2]);
				case "leave/2" -> leave(w[1]);
				case "show/2" -> show(w[1]);
				default -> out.println("unknown command: " + line.trim()
						+ " (join NAME, hold NAME LEVEL, kill NAME|- ENTITY_ID, tick, respawn NAME, travel NAME WORLD_ID, leave NAME, show NAME)");
			}
		} catch (IllegalArgumentException e) {
			// Exceptions of this type thrown by mod event handlers end here too, not only those
			// from this host, and the packet report is then skipped.
			out.println(e.getMessage());
			return;
		}
		players.forEach((name, player) -> {
			// A client player missing from the snapshot counts from 0, as after join, respawn or
			// travel during this command; 0 before and 2 now prints "2 packet(s)". Players who
			// left are not reported.
			int packets = player.clientPlayer.packetsReceived - packetsBefore.getOrDefault(player.clientPlayer, 0);
			if (packets > 0) {
				out.println("  " + packets + " packet(s) reached " + name + "'s client");
			}
		});
	}

	public class_3222 serverPlayer(String name) {
		class_3222 player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("unknown player: " + name);
		}
		return player;
	}

	public class_3218 world(class_2960 id) {
		class_3218 world = worlds.get(id);
		if (world == null) {
			throw new IllegalArgumentException("unknown world: " + id);
		}
		return world;
	}

	public void join(String name) {
		// Checked before anything is built, so a second join leaves the online player untouched.
		if (players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is already online");
		}
		class_3222 player = atSpawn();
		Path save = saveFile(name);
		if (Files.exists(save)) {
			try (Reader reader = Files.newBufferedReader(save)) {
				// Attachments are restored before JOIN fires, so its handlers see the saved
				// values.
				player.readAttachments(GSON.fromJson(reader, Map.class));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		players.put(name, player);
		// The client player exists before JOIN fires, so packets that its handlers send reach the
		// new client and are counted.
		connectClient(player);
		ServerPlayerEvents.JOIN.invoker().onJoin(player);
		out.println(name + " joined " + OVERWORLD);
	}

	public void hold(String name, String level) {
		class_3222 player = serverPlayer(name);
		int looting;
		try {
			looting = Integer.parseInt(level);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a level: " + level);
		}
		class_1799 stack = new class_1799(class_1802.field_8371);
		// A level of 0 or below gives a plain iron sword, still printed with the level given;
		// "hold Alex 3" gives a sword with looting 3.
		if (looting > 0) {
			stack.addEnchantment(this.looting, looting);
		}
		player.setMainHandStack(stack);
		out.println(name + " holds " + stack + " with looting " + looting);
	}

	/** A mob of that type dies beside the player (killer "-": with no attacker, at spawn); true if the death went ahead. */
	public boolean kill(String killerName, String entityId) {
		class_3222 killer = killerName.equals("-") ? null : serverPlayer(killerName);
		// With a killer, the mob dies in the killer's current world, which travel may have
		// changed.
		class_3218 world = killer == null ? world(OVERWORLD) : (class_3218) killer.method_37908();
		class_1309 mob = new class_1309(class_1299.of(class_2960.parse(entityId)), world);
		// The mob is two blocks along x from the killer: a killer at (0.5, 64, 0.5) puts it at
		// (2.5, 64, 0.5).
		double[] at = killer == null ? SPAWN : new double[] {killer.method_23317() + 2, killer.method_23318(), killer.method_23321()};
		mob.setPosition(at[0], at[1], at[2]);
		// Sizes are taken before the event, so the loops below print only what the handlers
		// spawned or emitted for this death.
		int entitiesBefore = world.spawned.size();
		int burstsBefore = world.bursts.size();
		// The mob is never added to the world; only the ALLOW_DEATH handlers see it. 20.0F is the
		// damage they are given, and the invoker's answer decides died.
		boolean died = ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(mob, new class_1282(killer), 20.0F);
		out.println(class_2960.parse(entityId) + (died ? " died" : " did not die") + " in " + world.id());
		for (class_1297 entity : world.spawned.subList(entitiesBefore, world.spawned.size())) {
			// Only item entities get a line; other spawned entities are passed over.
			if (entity instanceof class_1542 item) {
				out.println("  dropped " + item.stack() + " at " + at(item.method_23317(), item.method_23318(), item.method_23321())
						+ ", pickup delay " + item.pickupDelay());
			}
		}
		for (class_3218.Burst burst : world.bursts.subList(burstsBefore, world.bursts.size())) {
			out.println("  particles " + burst.particle() + " x" + burst.count() + " at " + at(burst.x(), burst.y(), burst.z()));
		}
		return died;
	}

	public void tick() {
		for (class_3222 player : players.values()) {
			// Each player ticks on the server and then as its client player, so END_PLAYER_TICK
			// handlers run twice per player per tick, once for each side.
			tickPlayer(player);
			tickPlayer(player.clientPlayer);
		}
	}

	private static void tickPlayer(class_1657 player) {
		player.method_5773();
		// In the game the mod's PlayerEntityMixin fires this at the TAIL of class_1657.method_5773. This host cannot
		// weave mixins, so it fires the event itself, where the woven mixin would.
		PlayerEvents.END_PLAYER_TICK.invoker().onEndPlayerTick(player);
	}

	public void respawn(String name) {
		class_3222 oldPlayer = serverPlayer(name);
		// The new player always starts at the overworld spawn, whatever world the old one was in;
		// attachments pass across only through COPY_FROM handlers.
		class_3222 newPlayer = atSpawn();
		// false marks this copy as following a death.
		ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, newPlayer, false);
		players.put(name, newPlayer);
		connectClient(newPlayer);
		// Fires once the name maps to the new player and its new client exists.
		ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
		out.println(name + " respawned in " + OVERWORLD);
	}

	public void travel(String name, String worldId) {
		class_3222 player = serverPlayer(name);
		class_3218 destination = world(class_2960.parse(worldId));
		class_3218 origin = (class_3218) player.method_37908();
		if (origin == destination) {
			throw new IllegalArgumentException(name + " is already in " + destination.id());
		}
		// The position is kept; only the world and the client player change.
		player.setWorld(destination);
		connectClient(player);
		ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
		out.println(name + " travelled from " + origin.id() + " to " + destination.id());
	}

	public void leave(String name) {
		class_3222 player = serverPlayer(name);
		Path save = saveFile(name);
		try {
			Files.createDirectories(save.getParent());
			// Only attachments with a codec are written, and the file is replaced on each leave.
			Files.writeString(save, GSON.toJson(player.writeAttachments()));
		} catch (IOException e) {
			// This is not an IllegalArgumentException, so command does not catch it, and the
			// player stays online.
			throw new UncheckedIOException(e);
		}
		// The player is removed only after the save was written.
		players.remove(name);
		out.println(name + " left, saved to " + save);
	}

	public void show(String name) {
		class_3222 player = serverPlayer(name);
		// Printing both sides together shows what the server holds against what reached the
		// client.
		out.println(name + " on the server: " + player.writeAttachments());
		out.println(name + " on the client: " + player.clientPlayer.writeAttachments());
	}

	/** A new server player at the overworld's spawn, as after join and respawn. */
	private class_3222 atSpawn() {
		class_3222 player = new class_3222(world(OVERWORLD));
		player.setPosition(SPAWN[0], SPAWN[1], SPAWN[2]);
		return player;
	}

	/** As in the game, each new client-side player (after join, respawn or travel) starts with no attachments. */
	private void connectClient(class_3222 player) {
		// class_1937 is abstract, hence the empty anonymous subclass. true marks this world as
		// client-side, and it shares the server's registries.
		class_746 clientPlayer = new class_746(client, new class_1937(registries, true) {
		});
		clientPlayer.setPosition(player.method_23317(), player.method_23318(), player.method_23321());
		// Replaces the earlier client player, dropping its attachments and packet count.
		player.clientPlayer = clientPlayer;
	}

	private Path saveFile(String name) {
		// The name goes into the path as typed: Alex is saved as playerdata/Alex.json under the
		// world folder.
		return worldDir.resolve("playerdata").resolve(name + ".json");
	}

	private static String at(double x, double y, double z) {
		// Shows one decimal per axis, e.g. (2.5, 64.0, 0.5).
		return String.format("(%.1f, %.1f, %.1f)", x, y, z);
	}
}
