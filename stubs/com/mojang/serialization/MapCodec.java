// Stand-in for DataFixerUpper's MapCodec: one named field of a map; orElse gives the value for a key that is missing
// or of the wrong type.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public class MapCodec<A> {
	private final String name;
	private final Codec<A> codec;
	private final boolean hasDefault;
	private final A defaultValue;

	MapCodec(String name, Codec<A> codec, boolean hasDefault, A defaultValue) {
		this.name = name;
		this.codec = codec;
		this.hasDefault = hasDefault;
		this.defaultValue = defaultValue;
	}

	public MapCodec<A> orElse(A value) {
		return new MapCodec<>(name, codec, true, value);
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	public void encode(A value, Map<String, Object> map) {
		map.put(name, codec.encode(value));
	}

	public A decode(Map<?, ?> map) {
		try {
			return codec.decode(map.get(name));
		} catch (IllegalArgumentException e) {
			if (hasDefault) {
				return defaultValue;
			}
			throw e;
		}
	}
}
