// Stand-in for Fabric API's AttachmentRegistry: creates attachment types and keeps them by id, so saved data can be read back.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
	private static final Map<class_2960, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

	private AttachmentRegistry() {}

	public static <A> AttachmentType<A> create(class_2960 id, Consumer<Builder<A>> consumer) {
		Builder<A> builder = new Builder<>();
		consumer.accept(builder);
		AttachmentType<A> type = new AttachmentType<>(id, builder.codec, builder.initializer);
		if (TYPES.putIfAbsent(id, type) != null) {
			throw new IllegalArgumentException("Attachment type " + id + " is already registered");
		}
		return type;
	}

	/** Stand-in only: the type registered under id, or null. */
	public static AttachmentType<?> get(class_2960 id) {
		return TYPES.get(id);
	}

	public static final class Builder<A> {
		private Codec<A> codec;
		private Supplier<A> initializer;

		private Builder() {}

		public Builder<A> persistent(Codec<A> codec) {
			this.codec = codec;
			return this;
		}

		public Builder<A> initializer(Supplier<A> initializer) {
			this.initializer = initializer;
			return this;
		}
	}
}
