/*
 * Keeps a per-source pity counter for one drop. Each call adds a random step to
 * Normal_Drowned_Count in the source's HardPityModVariables attachment and rolls a success chance
 * that grows with the new total. On success it resets the count and spawns a class_1542 holding a
 * class_1802.field_27022 stack at (x, y, z). Every write uses getAttachedOrCreate then
 * markSyncDirty.
 */
package cn.welvilia.procedures;

import cn.welvilia.network.HardPityModVariables;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1936;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

public class NormalDrownedProcedure {
	public static boolean eventResult = true;
	/**
	 * The count lives on sourceentity rather than on anything at x, y, z, so progress carries over
	 * between calls for the same source.
	 */
	public static void execute(class_1936 world, double x, double y, double z, class_1297 sourceentity) {
		// Without a source there is nowhere to keep the count, so nothing happens.
		if (sourceentity == null)
			return;
		double counttemp = 0;
		double loot_num = 0;
		double each_add = 0;
		boolean if_success = false;
		loot_num = (sourceentity instanceof class_1309 _ent ? _ent.method_6047() : class_1799.field_8037).method_58657()
				.method_57536(world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110));
		// A reading of 0 is treated as 1, so a source whose stack gives 0 still uses the smallest
		// step table; a negative reading matches no branch and leaves each_add at 0.
		if ((loot_num != 0)) {
			loot_num = (sourceentity instanceof class_1309 _ent ? _ent.method_6047() : class_1799.field_8037).method_58657()
					.method_57536(world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110));
		} else {
			loot_num = 1;
		}
		if (loot_num == 1) {
			if (Math.random() < 0.25) {
				each_add = 2;
			} else {
				each_add = 1;
			}
		} else if (loot_num == 2) {
			// Two separate rolls: 2 with chance 0.25, 3 with 0.75 × 0.25 = 0.1875, otherwise 1
			// (0.5625).
			if (Math.random() < 0.25) {
				each_add = 2;
			} else if (Math.random() > 0.75) {
				each_add = 3;
			} else {
				each_add = 1;
			}
		} else if (loot_num >= 3) {
			// One roll split into quarters gives 1, 2, 3 or 4 with equal chance.
			double step_roll = Math.random();
			if (step_roll < 0.25) {
				each_add = 1;
			} else if (step_roll >= 0.25 && step_roll < 0.5) {
				each_add = 2;
			} else if (step_roll >= 0.5 && step_roll < 0.75) {
				each_add = 3;
			} else {
				each_add = 4;
			}
		}
		counttemp = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Normal_Drowned_Count + each_add;
		// Chance by new total: 0.6% up to 7, 33% at 8, 67% at 9, certain from 10; e.g. stored 7
		// plus a step of 3 gives 10 and always succeeds.
		if (counttemp <= 7 && counttemp >= 0) {
			if (Math.random() < 0.006) {
				if_success = true;
			} else {
				if_success = false;
			}
		} else if (counttemp == 8) {
			if (Math.random() < 0.33) {
				if_success = true;
			} else {
				if_success = false;
			}
		} else if (counttemp == 9) {
			if (Math.random() < 0.67) {
				if_success = true;
			} else {
				if_success = false;
			}
		} else if (counttemp >= 10) {
			if_success = true;
		} else {
			{
				HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
				_vars.Normal_Drowned_Count = 0;
				_vars.markSyncDirty();
			}
		}
		// A miss stores the raised total, so the next call starts higher.
		if (!if_success) {
			{
				HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
				_vars.Normal_Drowned_Count = counttemp;
				_vars.markSyncDirty();
			}
		} else {
			{
				// The reset happens even when world is not a class_3218 and nothing spawns.
				HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
				_vars.Normal_Drowned_Count = 0;
				_vars.markSyncDirty();
			}
			if (world instanceof class_3218 _level) {
				class_1542 entityToSpawn_4 = new class_1542(_level, x, y, z, new class_1799(class_1802.field_27022));
				entityToSpawn_4.method_6982(10);
				_level.method_8649(entityToSpawn_4);
			}
		}
	}
}
