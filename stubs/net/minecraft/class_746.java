// Stand-in for Minecraft's class_746 (ClientPlayerEntity): the player as its own client holds it.
package net.minecraft;

public class class_746 extends class_1657 {
	/** Stand-in only: the client this player belongs to. */
	public final class_310 client;
	/** Stand-in only: how many packets have reached this player. */
	public int packetsReceived;

	public class_746(class_310 client, class_1937 world) {
		super(world);
		this.client = client;
	}
}
