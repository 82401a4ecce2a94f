/*
 * Suspension state for StorageKeyMigration.execute that holds the migration and the caller's
 * continuation. On resume, invokeSuspend sets result first, then the top bit of label, and only
 * then re-enters execute with this object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.StorageKeyMigration",
   f = "StorageKeyMigration.kt",
   l = {18, 19},
   m = "execute"
)
public final class StorageKeyExecuteContinuation extends ContinuationImpl {

   public int label;
   public StorageKeyMigration L$0;
   public Object result;
   public final StorageKeyMigration this$0;

   public StorageKeyExecuteContinuation(StorageKeyMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The OR keeps the low bits, so label 1 becomes Integer.MIN_VALUE + 1.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.execute(this);
   }
}
