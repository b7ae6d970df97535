// Stand-in for Fabric API's ClientPlayNetworking: keeps the client receiver of each payload id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

	private ClientPlayNetworking() {}

	/** False when a receiver for that id is already registered. */
	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	/** Stand-in only: a payload reaching the client-side player; dropped when no receiver takes its id. */
	@SuppressWarnings("unchecked")
	public static void deliver(class_8710 payload, class_746 player) {
		PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
		player.packetsReceived++;
		if (handler != null) {
			handler.receive(payload, new Context() {
				@Override
				public class_310 client() {
					return player.client;
				}

				@Override
				public class_746 player() {
					return player;
				}
			});
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		class_310 client();

		class_746 player();
	}
}
