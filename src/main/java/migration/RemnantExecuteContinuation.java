/*
 * Suspension state for RemnantDataMigration.execute that keeps the migration, the caller's
 * continuation and an int field execute can use. On resume, invokeSuspend stores the incoming
 * value and then re-enters execute with this same object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.RemnantDataMigration",
   f = "RemnantDataMigration.kt",
   l = {37, 40, 41, 43},
   m = "execute"
)
public final class RemnantExecuteContinuation extends ContinuationImpl {

   public int label;
   public RemnantDataMigration L$0;
   public int I$0;
   public Object result;
   public final RemnantDataMigration this$0;

   public RemnantExecuteContinuation(RemnantDataMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The OR keeps the low bits, so label 3 becomes Integer.MIN_VALUE + 3.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.execute(this);
   }
}
