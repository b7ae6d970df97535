// Stand-in for Fabric API's PayloadTypeRegistry: keeps the codec of each server-to-client payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
	static PayloadTypeRegistry<class_9129> playS2C() {
		return Registered.PLAY_S2C;
	}

	<T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

	/** Stand-in only: the registry's contents. */
	final class Registered<B> implements PayloadTypeRegistry<B> {
		static final Registered<class_9129> PLAY_S2C = new Registered<>();
		private final Map<class_2960, class_8710.class_9155<? super B, ?>> types = new ConcurrentHashMap<>();

		private Registered() {}

		@Override
		public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
			class_8710.class_9155<? super B, T> type = new class_8710.class_9155<>(id, codec);
			if (types.putIfAbsent(id.id(), type) != null) {
				throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
			}
			return type;
		}

		class_8710.class_9155<? super B, ?> find(class_2960 id) {
			return types.get(id);
		}
	}
}
