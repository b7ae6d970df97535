// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec and hands a decoded copy
// to the client receiver of the player's client-side player.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {}

	@SuppressWarnings("unchecked")
	public static void send(class_3222 player, class_8710 payload) {
		class_2960 id = payload.method_56479().id();
		class_8710.class_9155<? super class_9129, ?> type = PayloadTypeRegistry.Registered.PLAY_S2C.find(id);
		if (type == null) {
			throw new IllegalArgumentException("Payload type " + id + " was never registered for play S2C");
		}
		class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) type.codec();
		class_9129 buffer = new class_9129(player.method_56673());
		codec.encode(buffer, payload);
		ClientPlayNetworking.deliver(codec.decode(buffer), player.clientPlayer);
	}
}
