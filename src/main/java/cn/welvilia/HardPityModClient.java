/*
 * Registers the client-side receiver for the player variable snapshots the server sends.
 */
package cn.welvilia;

import cn.welvilia.network.HardPityModVariables;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class HardPityModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Listens on the same TYPE the server registers; handleData queues the copy into the local
		// player's attachment.
		ClientPlayNetworking.registerGlobalReceiver(HardPityModVariables.PlayerVariablesSyncMessage.TYPE, (message, context) -> {
			HardPityModVariables.PlayerVariablesSyncMessage.handleData(message, context);
		});
	}
}
