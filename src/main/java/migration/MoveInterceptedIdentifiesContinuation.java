/*
 * Suspension state for RemnantDataMigration.moveInterceptedIdentifies that keeps the migration, an
 * Iterator and the caller's continuation in public fields. On resume, invokeSuspend stores the
 * value, then calls moveInterceptedIdentifies with this same object so those fields are available
 * to it.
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
   l = 134,
   m = "moveInterceptedIdentifies"
)
public final class MoveInterceptedIdentifiesContinuation extends ContinuationImpl {

   public int label;
   public RemnantDataMigration L$0;
   public Iterator L$1;
   public Object result;
   public final RemnantDataMigration this$0;

   public MoveInterceptedIdentifiesContinuation(RemnantDataMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The OR leaves the low bits alone, so label 1 becomes Integer.MIN_VALUE + 1.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.moveInterceptedIdentifies(this);
   }
}
