/*
 * Suspension state for RemnantDataMigration.moveEvents that holds an Iterator next to the
 * migration and the caller's continuation. On resume, invokeSuspend records the value, marks label
 * and calls moveEvents with this object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.RemnantDataMigration",
   f = "RemnantDataMigration.kt",
   l = 106,
   m = "moveEvents"
)
public final class MoveEventsContinuation extends ContinuationImpl {

   public int label;
   public RemnantDataMigration L$0;
   public Iterator L$1;
   public Object result;
   public final RemnantDataMigration this$0;

   public MoveEventsContinuation(RemnantDataMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Only bit 31 changes, so label 1 becomes Integer.MIN_VALUE + 1 and its low bits are kept.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.moveEvents(this);
   }
}
