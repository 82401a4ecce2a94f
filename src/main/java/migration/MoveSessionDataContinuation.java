/*
 * Suspension state for RemnantDataMigration.moveSessionData, with four boxed Long fields that can
 * hold null as well as numbers. On resume, invokeSuspend stores the incoming value and calls
 * moveSessionData again with this object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.RemnantDataMigration",
   f = "RemnantDataMigration.kt",
   l = {81, 86, 91},
   m = "moveSessionData"
)
public final class MoveSessionDataContinuation extends ContinuationImpl {

   public int label;
   public RemnantDataMigration L$0;
   public Long L$1;
   public Long L$2;
   public Long L$3;
   public Long L$4;
   public Object result;
   public final RemnantDataMigration this$0;

   public MoveSessionDataContinuation(RemnantDataMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Only the top bit is added, so label 2 becomes Integer.MIN_VALUE + 2 and the low bits are
      // kept.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.moveSessionData(this);
   }
}
