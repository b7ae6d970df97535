// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec made of named fields, each read from the record by
// its getter; the record is encoded as a map of field name to value and rebuilt by the function given to apply.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function13;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private void encodeInto(O value, Map<String, Object> map) {
		field.encode(getter.apply(value), map);
	}

	public static final class Instance<O> {
		private Instance() {}

		/**
		 * Only a thirteen-field group exists in this stub; DataFixerUpper's Instance offers group
		 * for other field counts too.
		 */
		public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(
				RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
				RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8,
				RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12,
				RecordCodecBuilder<O, T13> f13) {
			return new P13<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13));
		}
	}

	public static final class P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> {
		private final List<RecordCodecBuilder<O, ?>> fields;

		private P13(List<RecordCodecBuilder<O, ?>> fields) {
			this.fields = fields;
		}

		@SuppressWarnings("unchecked")
		public Codec<O> apply(Instance<O> instance, Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, O> function) {
			return new Codec<>() {
				@Override
				public Object encode(O value) {
					Map<String, Object> map = new LinkedHashMap<>();
					for (RecordCodecBuilder<O, ?> field : fields) {
						field.encodeInto(value, map);
					}
					return map;
				}

				@Override
				public O decode(Object data) {
					// Data that is not a map throws IllegalArgumentException in this stub, unlike
					// DataFixerUpper, where decoding reports failure through a DataResult instead
					// of throwing.
					if (!(data instanceof Map<?, ?> map)) {
						throw new IllegalArgumentException("Not a map: " + data);
					}
					Object[] v = new Object[fields.size()];
					for (int i = 0; i < v.length; i++) {
						v[i] = fields.get(i).field.decode(map);
					}
					return function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7],
							(T9) v[8], (T10) v[9], (T11) v[10], (T12) v[11], (T13) v[12]);
				}
			};
		}
	}
}
