// Stand-in for DataFixerUpper's Codec: encodes a value to plain data (a Boolean, a Double, or a map of field name to
// value) and decodes it back, throwing IllegalArgumentException for data of another shape.
package com.mojang.serialization;

public interface Codec<A> {
	Codec<Boolean> BOOL = primitive(Boolean.class);
	Codec<Double> DOUBLE = primitive(Double.class);

	Object encode(A value);

	A decode(Object data);

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(name, this, false, null);
	}

	private static <A> Codec<A> primitive(Class<A> type) {
		return new Codec<>() {
			@Override
			public Object encode(A value) {
				return value;
			}

			@Override
			public A decode(Object data) {
				if (!type.isInstance(data)) {
					throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + data);
				}
				return type.cast(data);
			}
		};
	}
}
