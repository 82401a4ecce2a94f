/*
 * Suspension state for RemnantDataMigration.moveIdentifies, with the same shape as its sibling for
 * moveEvents: a migration, an Iterator and the caller's continuation. On resume, the value is
 * stored in result before moveIdentifies is re-entered with this object.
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
   l = 120,
   m = "moveIdentifies"
)
public final class MoveIdentifiesContinuation extends ContinuationImpl {

   public int label;
   public RemnantDataMigration L$0;
   public Iterator L$1;
   public Object result;
   public final RemnantDataMigration this$0;

   public MoveIdentifiesContinuation(RemnantDataMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets the sign bit and keeps the low bits, so label 2 becomes Integer.MIN_VALUE + 2.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.moveIdentifies(this);
   }
}
