/*
 * Keeps per-player pity flags and counters as a persistent entity attachment and keeps each
 * client's copy matching the server. variablesLoad registers the sync payload and the server
 * hooks. Join, respawn and world change each push a full snapshot. A tick hook pushes again
 * whenever markSyncDirty has flagged the data. COPY_FROM carries the values onto the replacement
 * player entity. Snapshots travel as PlayerVariablesSyncMessage, whose stream codec writes the
 * fields by name, and handleData applies them on the client.
 */
package cn.welvilia.network;

import cn.welvilia.event.PlayerEvents;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11362;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_8942;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class HardPityModVariables {
	/**
	 * Persistent through CODEC, so the values are saved with the player. The initializer means
	 * getAttachedOrCreate on a player with no data attaches a fresh PlayerVariables with every
	 * flag false and every count 0.
	 */
	public static final AttachmentType<PlayerVariables> PLAYER_VARIABLES = AttachmentRegistry.create(class_2960.method_60655("hard_pity", "player_variables"),
			builder -> builder.persistent(PlayerVariables.CODEC).initializer(PlayerVariables::new));

	public static void variablesLoad() { // 游戏内加载时注册任务

		// Sending PlayerVariablesSyncMessage relies on this registration pairing TYPE with
		// STREAM_CODEC.
		PayloadTypeRegistry.playS2C().register(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC);

		// Without this send, the client would keep its own defaults until the next dirty flag.
		ServerPlayerEvents.JOIN.register(player -> ServerPlayNetworking.send(player, new PlayerVariablesSyncMessage(player.getAttachedOrCreate(PLAYER_VARIABLES))));
		// 加入服务器时同步

		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> ServerPlayNetworking.send(newPlayer, new PlayerVariablesSyncMessage(oldPlayer.getAttachedOrCreate(PLAYER_VARIABLES))));
		// 死亡复活后同步

		ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
			if (!destination.method_8608()) {
				// 跨世界时同步（仅在服务端处理）
				ServerPlayNetworking.send(player, new PlayerVariablesSyncMessage(player.getAttachedOrCreate(PLAYER_VARIABLES)));
			}
		});

		// The instanceof check limits the work to class_3222 players, the type
		// ServerPlayNetworking.send needs.
		PlayerEvents.END_PLAYER_TICK.register(player -> {
			if (player instanceof class_3222 serverPlayer) {
				// markSyncDirty only sets a flag and the send happens here, so several changes
				// before this check go out as one snapshot of the latest values.
				if (player.getAttachedOrCreate(PLAYER_VARIABLES)._syncDirty) {
					// 玩家 Tick 末尾判定，如果被标记为同步，那就同步
					ServerPlayNetworking.send(serverPlayer, new PlayerVariablesSyncMessage(player.getAttachedOrCreate(PLAYER_VARIABLES)));
					// Clearing after the send stops the same snapshot going out on every later
					// tick until something marks it dirty again.
					player.getAttachedOrCreate(PLAYER_VARIABLES)._syncDirty = false;
				}
			}
		});

		// Attaches a new copy rather than the old object, so the two player entities never share
		// one mutable instance. The alive flag is ignored, so values carry over on every copy, and
		// _syncDirty is not copied and starts false. The respawn hook above sends from oldPlayer,
		// which holds the same values as this clone. A field added to PlayerVariables must also be
		// added here, in CODEC, the constructor, serialize and deserialize.
		ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
			final PlayerVariables original = oldPlayer.getAttachedOrCreate(PLAYER_VARIABLES);
			final PlayerVariables clone = new PlayerVariables();
			clone.Wither_Skeleton_Pity = original.Wither_Skeleton_Pity;
			clone.Dragon_Pity = original.Dragon_Pity;
			clone.Drowned_Pity = original.Drowned_Pity;
			clone.Piglin_Pity = original.Piglin_Pity;
			clone.Wither_Skeleton_Count = original.Wither_Skeleton_Count;
			clone.Dragon_Count = original.Dragon_Count;
			clone.Drowned_Count = original.Drowned_Count;
			clone.Piglin_Count = original.Piglin_Count;
			clone.Normal_Wither_Skeleton_Count = original.Normal_Wither_Skeleton_Count;
			clone.Normal_Dragon_Count = original.Normal_Dragon_Count;
			clone.Normal_Drowned_Count = original.Normal_Drowned_Count;
			clone.Normal_Piglin_Count = original.Normal_Piglin_Count;
			clone.Guaranteed_Guarantee_Count = original.Guaranteed_Guarantee_Count;
			newPlayer.setAttached(PLAYER_VARIABLES, clone);
		});

	}

	/**
	 * Each message carries the whole state, not a change, and the receiver overwrites every field.
	 */
	public record PlayerVariablesSyncMessage(PlayerVariables data) implements class_8710 {
		// 同步至客户端玩家
		public static final class_8710.class_9154<PlayerVariablesSyncMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("hard_pity", "player_variables_sync"));
		/**
		 * The encoder serializes the fields by name into an output and writes its result to the
		 * buffer. The decoder reads that back into a fresh PlayerVariables, so keys absent from
		 * the payload fall back to false or 0.0.
		 */
		public static final class_9139<class_9129, PlayerVariablesSyncMessage> STREAM_CODEC = class_9139.method_56437((buffer, message) -> {
			class_11362 output = class_11362.method_71458(class_8942.field_60348);
			message.data.serialize(output);
			buffer.method_10794(output.method_71475());
		}, buffer -> {
			var message = new PlayerVariablesSyncMessage(new PlayerVariables());
			message.data.deserialize(net.minecraft.class_11352.method_71417(class_8942.field_60348, buffer.method_56349(), buffer.method_10798()));
			return message;
		});

		@Override
		public net.minecraft.class_8710.class_9154<PlayerVariablesSyncMessage> method_56479() {
			return TYPE;
		}

		/**
		 * Rather than replacing the attachment with message.data, it serializes the snapshot and
		 * deserializes it into the player's existing attachment, so the attached object stays the
		 * same instance.
		 */
		public static void handleData(final PlayerVariablesSyncMessage message, final ClientPlayNetworking.Context context) {
			if (message.data != null) {
				context.client().execute(() -> {
					class_11362 output = class_11362.method_71459(class_8942.field_60348, context.player().method_56673());
					message.data.serialize(output);
					context.player().getAttachedOrCreate(PLAYER_VARIABLES).deserialize(net.minecraft.class_11352.method_71417(class_8942.field_60348, context.player().method_56673(), output.method_71475()));
				});
			}
		}
	}

	public static class PlayerVariables {
		/**
		 * Each orElse supplies false or 0.0 when a key is missing, so data lacking a field still
		 * loads. apply passes the 13 values to the 13-argument constructor by position, so the
		 * group order must match its parameter order.
		 */
		public static final Codec<PlayerVariables> CODEC = RecordCodecBuilder.create(builder -> builder
				.group(
						Codec.BOOL.fieldOf("Wither_Skeleton_Pity").orElse(false).forGetter(vars -> vars.Wither_Skeleton_Pity),
						Codec.BOOL.fieldOf("Dragon_Pity").orElse(false).forGetter(vars -> vars.Dragon_Pity),
						Codec.BOOL.fieldOf("Drowned_Pity").orElse(false).forGetter(vars -> vars.Drowned_Pity),
						Codec.BOOL.fieldOf("Piglin_Pity").orElse(false).forGetter(vars -> vars.Piglin_Pity),
						Codec.DOUBLE.fieldOf("Wither_Skeleton_Count").orElse(0.0).forGetter(vars -> vars.Wither_Skeleton_Count),
						Codec.DOUBLE.fieldOf("Dragon_Count").orElse(0.0).forGetter(vars -> vars.Dragon_Count),
						Codec.DOUBLE.fieldOf("Drowned_Count").orElse(0.0).forGetter(vars -> vars.Drowned_Count),
						Codec.DOUBLE.fieldOf("Piglin_Count").orElse(0.0).forGetter(vars -> vars.Piglin_Count),
						Codec.DOUBLE.fieldOf("Normal_Wither_Skeleton_Count").orElse(0.0).forGetter(vars -> vars.Normal_Wither_Skeleton_Count),
						Codec.DOUBLE.fieldOf("Normal_Dragon_Count").orElse(0.0).forGetter(vars -> vars.Normal_Dragon_Count),
						Codec.DOUBLE.fieldOf("Normal_Drowned_Count").orElse(0.0).forGetter(vars -> vars.Normal_Drowned_Count),
						Codec.DOUBLE.fieldOf("Normal_Piglin_Count").orElse(0.0).forGetter(vars -> vars.Normal_Piglin_Count),
						Codec.DOUBLE.fieldOf("Guaranteed_Guarantee_Count").orElse(0.0).forGetter(vars -> vars.Guaranteed_Guarantee_Count)
				)
				.apply(builder, PlayerVariables::new));

		/**
		 * Not in CODEC, serialize or deserialize, so it is never saved or sent. Being
		 * package-private, outside code sets it through markSyncDirty, and the tick hook clears
		 * it.
		 */
		boolean _syncDirty = false;
		public boolean Wither_Skeleton_Pity = false;
		public boolean Dragon_Pity = false;
		public boolean Drowned_Pity = false;
		public boolean Piglin_Pity = false;
		public double Wither_Skeleton_Count = 0;
		public double Dragon_Count = 0;
		public double Drowned_Count = 0;
		public double Piglin_Count = 0;
		public double Normal_Wither_Skeleton_Count = 0;
		public double Normal_Dragon_Count = 0;
		public double Normal_Drowned_Count = 0;
		public double Normal_Piglin_Count = 0;
		public double Guaranteed_Guarantee_Count = 0;

		public PlayerVariables() {}
		public PlayerVariables(
				boolean Wither_Skeleton_Pity, boolean Dragon_Pity,
				boolean Drowned_Pity, boolean Piglin_Pity,
				double Wither_Skeleton_Count, double Dragon_Count,
				double Drowned_Count, double Piglin_Count,
				double Normal_Wither_Skeleton_Count, double Normal_Dragon_Count,
				double Normal_Drowned_Count, double Normal_Piglin_Count,
				double Guaranteed_Guarantee_Count
		) {
			this.Wither_Skeleton_Pity = Wither_Skeleton_Pity;
			this.Dragon_Pity = Dragon_Pity;
			this.Drowned_Pity = Drowned_Pity;
			this.Piglin_Pity = Piglin_Pity;
			this.Wither_Skeleton_Count = Wither_Skeleton_Count;
			this.Dragon_Count = Dragon_Count;
			this.Drowned_Count = Drowned_Count;
			this.Piglin_Count = Piglin_Count;
			this.Normal_Wither_Skeleton_Count = Normal_Wither_Skeleton_Count;
			this.Normal_Dragon_Count = Normal_Dragon_Count;
			this.Normal_Drowned_Count = Normal_Drowned_Count;
			this.Normal_Piglin_Count = Normal_Piglin_Count;
			this.Guaranteed_Guarantee_Count = Guaranteed_Guarantee_Count;
		}

		/**
		 * Uses the same keys as CODEC, and deserialize reads them back. Renaming a key here alone
		 * drops that value to its default on the receiving side.
		 */
		public void serialize(class_11372 output) {
			output.method_71472("Wither_Skeleton_Pity", Wither_Skeleton_Pity);
			output.method_71472("Dragon_Pity", Dragon_Pity);
			output.method_71472("Drowned_Pity", Drowned_Pity);
			output.method_71472("Piglin_Pity", Piglin_Pity);
			output.method_71463("Wither_Skeleton_Count", Wither_Skeleton_Count);
			output.method_71463("Dragon_Count", Dragon_Count);
			output.method_71463("Drowned_Count", Drowned_Count);
			output.method_71463("Piglin_Count", Piglin_Count);
			output.method_71463("Normal_Wither_Skeleton_Count", Normal_Wither_Skeleton_Count);
			output.method_71463("Normal_Dragon_Count", Normal_Dragon_Count);
			output.method_71463("Normal_Drowned_Count", Normal_Drowned_Count);
			output.method_71463("Normal_Piglin_Count", Normal_Piglin_Count);
			output.method_71463("Guaranteed_Guarantee_Count", Guaranteed_Guarantee_Count);
		}

		/**
		 * Every field is overwritten, with a missing key giving false or 0.0, so applying a
		 * snapshot replaces the whole state. _syncDirty is left as it was.
		 */
		public void deserialize(class_11368 input) {
			Wither_Skeleton_Pity = input.method_71433("Wither_Skeleton_Pity", false);
			Dragon_Pity = input.method_71433("Dragon_Pity", false);
			Drowned_Pity = input.method_71433("Drowned_Pity", false);
			Piglin_Pity = input.method_71433("Piglin_Pity", false);
			Wither_Skeleton_Count = input.method_71422("Wither_Skeleton_Count", 0.0);
			Dragon_Count = input.method_71422("Dragon_Count", 0.0);
			Drowned_Count = input.method_71422("Drowned_Count", 0.0);
			Piglin_Count = input.method_71422("Piglin_Count", 0.0);
			Normal_Wither_Skeleton_Count = input.method_71422("Normal_Wither_Skeleton_Count", 0.0);
			Normal_Dragon_Count = input.method_71422("Normal_Dragon_Count", 0.0);
			Normal_Drowned_Count = input.method_71422("Normal_Drowned_Count", 0.0);
			Normal_Piglin_Count = input.method_71422("Normal_Piglin_Count", 0.0);
			Guaranteed_Guarantee_Count = input.method_71422("Guaranteed_Guarantee_Count", 0.0);
		}

		/**
		 * Call on the server after changing any field, since the client only sees the change when
		 * the END_PLAYER_TICK hook finds this flag set.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}
}
