// Stand-in for Minecraft's class_3218 (ServerWorld): keeps each entity spawned into it and each particle burst, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
	private final class_2960 id;
	/** Stand-in only. */
	public final List<class_1297> spawned = new ArrayList<>();
	/** Stand-in only. */
	public final List<Burst> bursts = new ArrayList<>();

	public class_3218(class_5455 registries, class_2960 id) {
		super(registries, false);
		this.id = id;
	}

	/** Stand-in only: the world's id, such as minecraft:overworld. */
	public class_2960 id() {
		return id;
	}

	public boolean method_8649(class_1297 entity) {
		return spawned.add(entity);
	}

	/** Returns how many particles the burst holds. */
	public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		bursts.add(new Burst(particle, x, y, z, count, dx, dy, dz, speed));
		return count;
	}

	/** Stand-in only: one call of method_65096. */
	public record Burst(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
	}
}
