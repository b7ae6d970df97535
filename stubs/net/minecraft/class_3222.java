// Stand-in for Minecraft's class_3222 (ServerPlayerEntity).
package net.minecraft;

public class class_3222 extends class_1657 {
	/** Stand-in only: the client-side player that packets sent to this player reach. */
	public class_746 clientPlayer;

	public class_3222(class_3218 world) {
		super(world);
	}
}
