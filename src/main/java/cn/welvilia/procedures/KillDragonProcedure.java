/*
 * Runs the reward roll for a player who kills an ender dragon (KillEntityBusProcedure calls it for
 * that id). The level of an enchantment on the killer's main-hand stack sets how far the
 * per-player Dragon_Count grows, and the grown count sets the chance of a success. A failure
 * stores the grown count and a success resets it. On a success, Dragon_Pity and the shared
 * Guaranteed_Guarantee_Count decide between a win and a loss, each dropping a different item, and
 * particles then show which outcome happened. All state lives in the killer's HardPityModVariables
 * attachment, so it carries from one kill to the next.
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
import net.minecraft.class_2246;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

public class KillDragonProcedure {
    public static boolean eventResult = true;

    /**
     * Does nothing without a killer. Counter and flag writes happen in any world, but items and
     * particles appear at x, y, z only when world is a class_3218.
     */
    public static void execute(class_1936 world, double x, double y, double z, class_1297 sourceentity) {
        if (sourceentity == null)
            return;
        double counttemp = 0;
        double loot_num = 0;
        double each_add = 0;
        double guarantee_count = 0;
        boolean pity = false;
        boolean if_success = false;
        boolean if_win_this_time = false;
        boolean forced_loss = false;
        // This snapshot is taken before any write, so a win that sets Dragon_Pity later in this
        // same call does not turn that win into a loss.
        pity = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Dragon_Pity;
        // Reads the level of class_1893.field_9110 from the killer's main-hand stack through the
        // world's registry. A killer that is not a class_1309 reads the empty stack, which gives
        // level 0, so level 0 and level 1 both end up as loot_num 1.
        if ((sourceentity instanceof class_1309 _livEnt ? _livEnt.method_6047() : class_1799.field_8037).method_58657()
                .method_57536(world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110)) != 0) {
            loot_num = (sourceentity instanceof class_1309 _livEnt ? _livEnt.method_6047() : class_1799.field_8037).method_58657()
                    .method_57536(world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110));
        } else {
            loot_num = 1;
        }
        // each_add is how far the count moves this kill. At level 0 or 1 it is +2 with a 25%
        // chance, else +1, an average of 1.25.
        if (loot_num == 1) {
            if (Math.random() < 0.25) {
                each_add = 2;
            } else {
                each_add = 1;
            }
        } else if (loot_num == 2) {
            if (Math.random() < 0.25) {
                each_add = 2;
            } else if (Math.random() > 0.75) {
                each_add = 3;
            } else {
                each_add = 1;
            }
        } else if (loot_num >= 3) {
            // One roll is split into equal quarters, giving +1 to +4 at 25% each. Levels above 3
            // add nothing more.
            double step_roll = Math.random();
            if (step_roll < 0.25) {
                each_add = 1;
            } else if ((step_roll >= 0.25) && (step_roll < 0.5)) {
                each_add = 2;
            } else if ((step_roll >= 0.5) && (step_roll < 0.75)) {
                each_add = 3;
            } else {
                each_add = 4;
            }
        }
        // This is the candidate count, and it is written back only on a failure. Example: a stored
        // 34 plus each_add 2 gives 36, which succeeds at 16%.
        counttemp = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Dragon_Count + each_add;
        // The success chance rises with the count: 0 to 35 at 0.6%, 36 at 16%, 37 at 33%, 38 at
        // 51%, 39 at 80%, and 40 or more always. A big step can skip the bands, for example 37 + 4
        // = 41 succeeds outright, and since each_add is at least 1, repeated failures always reach
        // 40.
        if ((counttemp <= 35) && (counttemp >= 0)) {
            if (Math.random() < 0.006) {
                if_success = true;
            } else {
                if_success = false;
            }
        } else if (counttemp == 36) {
            if (Math.random() < 0.16) {
                if_success = true;
            } else {
                if_success = false;
            }
        } else if (counttemp == 37) {
            if (Math.random() < 0.33) {
                if_success = true;
            } else {
                if_success = false;
            }
        } else if (counttemp == 38) {
            if (Math.random() < 0.51) {
                if_success = true;
            } else {
                if_success = false;
            }
        } else if (counttemp == 39) {
            if (Math.random() < 0.8) {
                if_success = true;
            } else {
                if_success = false;
            }
        } else if (counttemp >= 40) {
            if_success = true;
        } else {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Dragon_Count = 0;
                _vars.markSyncDirty();
            }
        }
        // A failure keeps the grown count. A success resets it to 0 before the win/loss roll, so
        // counting restarts from the next kill's each_add.
        if (if_success == false) {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Dragon_Count = counttemp;
                _vars.markSyncDirty();
            }
        } else {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Dragon_Count = 0;
                _vars.markSyncDirty();
            }
            if (pity == false) {
                // KillDrownedProcedure reads and writes this same field, so the win/loss streak
                // state is shared between both mob kinds.
                guarantee_count = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Guaranteed_Guarantee_Count;
                forced_loss = false;
                //  P: [-1,+∞) G: {-1,0,1,2}
                if (guarantee_count <= -1) {
                    // At -1 or below it is a plain 50/50: a win moves the count to 0 and a loss
                    // holds it at -1.
                    if (Math.random() < 0.5) {
                        if_win_this_time = true;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = 0;
                            _vars.markSyncDirty();
                        }
                    } else {
                        if_win_this_time = false;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = -1;
                            _vars.markSyncDirty();
                        }
                    }
                } else if (guarantee_count == 0) {
                    // At 0 a win climbs to 1 and a loss drops back to -1.
                    if (Math.random() < 0.5) {
                        if_win_this_time = true;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = 1;
                            _vars.markSyncDirty();
                        }
                    } else {
                        if_win_this_time = false;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = -1;
                            _vars.markSyncDirty();
                        }
                    }
                } else if (guarantee_count == 1) {
                    // At 1 a 6% roll forces a loss and resets the count to 0. Otherwise a second,
                    // independent roll wins at 50%, which is 0.94 × 0.5 = 47% overall, and climbs
                    // to 2.
                    if (Math.random() < 0.06) {
                        if_win_this_time = false;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = 0;
                            _vars.markSyncDirty();
                        }
                        forced_loss = true;
                    } else if (Math.random() < 0.5) {
                        if_win_this_time = true;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = 2;
                            _vars.markSyncDirty();
                        }
                    } else {
                        if_win_this_time = false;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = 0;
                            _vars.markSyncDirty();
                        }
                    }
                } else if (guarantee_count >= 2) {
                    // At 2 or more, every success is a forced loss that returns the count to 0.
                    if_win_this_time = false;
                    {
                        HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                        _vars.Guaranteed_Guarantee_Count = 0;
                        _vars.markSyncDirty();
                    }
                    forced_loss = true;
                }
            } else {
                // With Dragon_Pity set, the success is a loss that clears the flag and leaves
                // Guaranteed_Guarantee_Count untouched. forced_loss stays false here, so ordinary
                // loss particles follow.
                if_win_this_time = false;
                {
                    HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                    _vars.Dragon_Pity = false;
                    _vars.markSyncDirty();
                }
            }
            // A win sets Dragon_Pity, so the next dragon success for this player is always a loss.
            if (if_win_this_time) {
                {
                    HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                    _vars.Dragon_Pity = true;
                    _vars.markSyncDirty();
                }
                if (world instanceof class_3218 _level) {
                    class_1542 entityToSpawn = new class_1542(_level, x, y, z, new class_1799(class_1802.field_8803));
                    entityToSpawn.method_6982(10);
                    _level.method_8649(entityToSpawn);
                }
            } else {
                // Every success that is not a win drops class_2246.field_10081, whether it came
                // from pity, a forced loss or a lost roll.
                if (world instanceof class_3218 _level) {
                    class_1542 entityToSpawn = new class_1542(_level, x, y, z, new class_1799(class_2246.field_10081));
                    entityToSpawn.method_6982(10);
                    _level.method_8649(entityToSpawn);
                }
            }
        }
        // Particles follow only a success, so a failed kill shows nothing.
        if (if_success == true) {
            if (if_win_this_time == true) {
                if (world instanceof class_3218 _level) {
                    _level.method_65096(class_2398.field_11231, x, y, z, 4, 0, 1, 0, 1);
                }
            } else if ((if_win_this_time == false) && (forced_loss == true)) {
                if (world instanceof class_3218 _level) {
                    _level.method_65096(class_2398.field_43379, x, y + 1, z, 5, 0, -1, 0, 1);
                    _level.method_65096(class_2398.field_11201, x, y, z, 4, 0, 1, 0, 1);
                }
            } else {
                // The remaining case covers rolled losses and pity losses, both of which leave
                // forced_loss false.
                if (!if_win_this_time && !forced_loss && world instanceof class_3218 _level) {
                    _level.method_65096(class_2398.field_11201, x, y, z, 4, 0, 1, 0, 1);
                }
            }
        }
    }
}
