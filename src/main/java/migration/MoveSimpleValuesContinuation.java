/*
 * Suspension state for StorageKeyMigration.moveSimpleValues that holds only the migration and the
 * caller's continuation. On resume, invokeSuspend saves the resumed value in result and then calls
 * moveSimpleValues again with this same object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.StorageKeyMigration",
   f = "StorageKeyMigration.kt",
   l = {56, 57, 58, 60, 61, 62, 63},
   m = "moveSimpleValues"
)
public final class MoveSimpleValuesContinuation extends ContinuationImpl {

   public int label;
   public StorageKeyMigration L$0;
   public Object result;
   public final StorageKeyMigration this$0;

   public MoveSimpleValuesContinuation(StorageKeyMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Sets the sign bit and keeps the low bits, so label 3 becomes Integer.MIN_VALUE + 3.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.moveSimpleValues(this);
   }
}
