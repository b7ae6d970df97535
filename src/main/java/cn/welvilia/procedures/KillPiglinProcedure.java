/*
 * Handles one kill credited to sourceentity. It raises Piglin_Count by a random step that widens
 * with the class_1893.field_9110 enchantment level on the stack from method_6047, then rolls for a
 * success whose odds climb from 0.6% to certain as the count nears 40. A success resets the count
 * and picks win or loss: first through Piglin_Pity, which makes the success after a win a loss,
 * and otherwise through the Guaranteed_Guarantee_Count ladder shared with
 * KillWitherSkeletonProcedure. A win drops class_1802.field_8099, a loss drops
 * class_1802.field_22021, and particles mark the outcome. State lives in the PLAYER_VARIABLES
 * attachment, and each write is followed by markSyncDirty.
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
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

public class KillPiglinProcedure {

    public static boolean eventResult = true;
    /**
     * sourceentity is the entity whose attachment is read and written, and a null one returns
     * before any change. x, y, z place both the drop and the particles. Every value carried
     * between kills lives in the attachment, so the locals here start fresh on each call.
     */
    public static void execute(class_1936 world, double x, double y, double z, class_1297 sourceentity) {
        if (sourceentity == null)
            return;
        double counttemp = 0;
        double loot_num = 0;
        double each_add = 0.000;
        double guarantee_count = 0.000;
        boolean pity = false;
        boolean if_success = false;
        boolean if_win_this_time = false;
        boolean forced_loss = false;
        // Read once before any write, so a win later in this call sets Piglin_Pity only for the
        // next success, not for the choice made here.
        pity = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Piglin_Pity;
        // A level of zero counts as level 1, so loot_num is at least 1 for any non-negative level
        // and the step table below always picks a row. A source that is not a class_1309 reads its
        // level from class_1799.field_8037 instead.
        if (((sourceentity instanceof class_1309 _ent ? _ent.method_6047() : class_1799.field_8037).method_58657().method_57536(world.method_30349().method_30530(class_7924.field_41265)
                .method_46747(class_1893.field_9110)) != 0)) {
            loot_num = (sourceentity instanceof class_1309 _ent ? _ent.method_6047() : class_1799.field_8037).method_58657().method_57536(world.method_30349().method_30530(class_7924.field_41265)
                    .method_46747(class_1893.field_9110));
        } else {
            loot_num = 1 ;
        }
        // Level 0 or 1 gives a step of 2 at 25% and 1 otherwise, about 1.25 per kill on average.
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
                each_add = 3 ;
            } else {
                each_add = 1;
            }
        } else if (loot_num >= 3) {
            // One draw picks the step, so 1, 2, 3 and 4 each come up a quarter of the time.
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
        // counttemp is only a candidate: it is stored when this kill fails, and a success stores 0
        // instead. Example: stored 38 plus step 1 gives 39 and an 80% roll. If that fails, 39 is
        // stored, and the next kill lands on 40 or more, which always succeeds.
        counttemp = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Piglin_Count + each_add;
        // Odds by candidate are 0.6% up to 35, then 16%, 33%, 51% and 80% for 36 to 39, and
        // certain from 40. Each step adds at least 1, so starting from the 0 a success stores, at
        // most 40 kills pass before the next success.
        if (counttemp <= 35 && counttemp >= 0) {
            if (Math.random() < 0.006) {
                if_success = true ;
            } else {
                if_success = false ;
            }
        }else if (counttemp == 36) {
            if (Math.random() < 0.16) {
                if_success = true ;
            } else {
                if_success = false ;
            }
        }else if (counttemp == 37) {
            if (Math.random() < 0.33) {
                if_success = true ;
            } else {
                if_success = false ;
            }
        }else if (counttemp == 38) {
            if (Math.random() < 0.51) {
                if_success = true ;
            } else {
                if_success = false ;
            }
        }else if (counttemp == 39) {
            if (Math.random() < 0.80) {
                if_success = true ;
            } else {
                if_success = false ;
            }
        }else if (counttemp >= 40) {
                if_success = true ;
            }
        else{
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Piglin_Count = 0;
                _vars.markSyncDirty();
            }
        }
        // A failure carries the candidate forward. A success restarts the count at 0 before
        // deciding win or loss, so the reset holds whatever the outcome.
        if (!if_success) {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Piglin_Count = counttemp;
                _vars.markSyncDirty();
            }
        } else {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Piglin_Count = 0;
                _vars.markSyncDirty();
            }
            // With pity clear, Guaranteed_Guarantee_Count picks the result.
            // KillWitherSkeletonProcedure uses the same field, so successes on either mob move one
            // ladder, and forced_loss marks the losses the ladder imposes.
            if (pity == false) {
                guarantee_count = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Guaranteed_Guarantee_Count;
                forced_loss = false;
                // At -1 or below, a success is a 50% win. A win lifts the ladder to 0, and a loss
                // keeps it at -1.
                if (guarantee_count <= -1) {
                    if (Math.random() < 0.50) {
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
                    if (Math.random() < 0.50) {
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
                    // At 1, a 6% draw forces a loss and sets forced_loss. Otherwise a second draw
                    // gives either a win that moves the counter to 2, or a loss that resets it to
                    // 0, about 47% each.
                    if (Math.random() < 0.06) {
                        if_win_this_time = false;
                        {
                            HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                            _vars.Guaranteed_Guarantee_Count = 0;
                            _vars.markSyncDirty();
                        }
                        forced_loss = true;
                    } else if (Math.random() < 0.50) {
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
                    // At 2 or more the result is always a loss with forced_loss set, and the
                    // counter returns to 0.
                    if_win_this_time = false;
                    {
                        HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                        _vars.Guaranteed_Guarantee_Count = 0;
                        _vars.markSyncDirty();
                    }
                    forced_loss = true;
                }
            } else {
                // Pity path: the success right after a win is a loss that clears Piglin_Pity and
                // leaves the ladder untouched. forced_loss stays false, so it shows the ordinary
                // loss particles.
                if_win_this_time = false;
                {
                    HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                    _vars.Piglin_Pity = false;
                    _vars.markSyncDirty();
                }
            }
            // Any win sets Piglin_Pity, whichever ladder step gave it, so two successes of this
            // procedure in a row never both win.
            if (if_win_this_time) {
                {
                    HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                    _vars.Piglin_Pity = true;
                    _vars.markSyncDirty();
                }
                // Drops appear only when world is a class_3218. On any other world the counters
                // and flags above still change, but no entity is added.
                if (world instanceof class_3218 _level) {
                    class_1542 entityToSpawn = new class_1542(_level, x, y, z, new class_1799(class_1802.field_8099));
                    entityToSpawn.method_6982(10);
                    _level.method_8649(entityToSpawn);
                }
            } else {
                // Every kind of loss (ladder, forced or pity) drops the same
                // class_1802.field_22021 stack in the same way.
                if (world instanceof class_3218 _level) {
                    class_1542 entityToSpawn = new class_1542(_level, x, y, z, new class_1799(class_1802.field_22021));
                    entityToSpawn.method_6982(10);
                    _level.method_8649(entityToSpawn);
                }
            }
        }
        // Particles mark the outcome. A win shows field_11231. A forced loss shows
        // field_43379 at y + 1 plus field_11201. Any other loss shows field_11201 alone.
        if (if_success) {
            // A failed kill skips this block, so it shows no particles, just as it spawns no drop.
            if (if_win_this_time) {
                if (world instanceof class_3218 _level)
                    _level.method_65096(class_2398.field_11231, x, y, z, 4, 0, 1, 0, 1);
            } else if (!if_win_this_time && forced_loss) {
                if (world instanceof class_3218 _level)
                    _level.method_65096(class_2398.field_43379, x, (y + 1), z, 5, 0, -1, 0, 1);
                if (world instanceof class_3218 _level)
                    _level.method_65096(class_2398.field_11201, x, y, z, 4, 0, 1, 0, 1);
            } else if (!if_win_this_time && !forced_loss) {
                if (world instanceof class_3218 _level)
                    _level.method_65096(class_2398.field_11201, x, y, z, 4, 0, 1, 0, 1);
            }
        }
    }

}
