package cn.welvilia.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;

public final class PlayerEvents {
	/**
	 * Fired by PlayerEntityMixin at the end of every player's tick, server and client players alike.
	 */
	public static final Event<EndPlayerTick> END_PLAYER_TICK = EventFactory.createArrayBacked(EndPlayerTick.class, listeners -> player -> {
		for (EndPlayerTick listener : listeners) {
			listener.onEndPlayerTick(player);
		}
	});

	private PlayerEvents() {}

	@FunctionalInterface
	public interface EndPlayerTick {
		void onEndPlayerTick(class_1657 player);
	}
}
