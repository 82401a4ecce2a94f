/*
 * Suspension state for StorageKeyMigration.moveSimpleValue that keeps the migration, a
 * LegacyValueRecord and the caller's continuation. On resume, invokeSuspend stores the value and
 * calls moveSimpleValue again.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import legacy.values.LegacyValueRecord;

@DebugMetadata(
   c = "com.amplitude.android.migration.StorageKeyMigration",
   f = "StorageKeyMigration.kt",
   l = {75, 82},
   m = "moveSimpleValue"
)
public final class MoveSimpleValueContinuation extends ContinuationImpl {

   public int label;
   public StorageKeyMigration L$0;
   public LegacyValueRecord L$1;
   public Object result;
   public final StorageKeyMigration this$0;

   public MoveSimpleValueContinuation(StorageKeyMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Passes null for the first parameter and this object as the continuation, so
      // moveSimpleValue gets its saved state from these fields.
      return this.this$0.moveSimpleValue(null, this);
   }
}
