/*
 * Suspension state for RemnantDataMigration.moveEvent that holds a Function1, a long and the
 * caller's continuation. On resume, invokeSuspend saves the resumed value in result, sets the top
 * bit of label and calls moveEvent again.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.RemnantDataMigration",
   f = "RemnantDataMigration.kt",
   l = 146,
   m = "moveEvent"
)
public final class MoveEventContinuation extends ContinuationImpl {

   public int label;
   public Function1 L$0;
   public long J$0;
   public Object result;
   public final RemnantDataMigration this$0;

   public MoveEventContinuation(RemnantDataMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Passes null for the first three parameters and this object as the last, so moveEvent
      // receives the saved state through it.
      return this.this$0.moveEvent(null, null, null, this);
   }
}
