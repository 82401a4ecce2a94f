/*
 * Suspension state for StorageKeyMigration.moveSourceEventFilesToDestination that holds the
 * migration and the caller's continuation. On resume, invokeSuspend stores the incoming value
 * before it re-enters that method with this object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
   c = "com.amplitude.android.migration.StorageKeyMigration",
   f = "StorageKeyMigration.kt",
   l = 24,
   m = "moveSourceEventFilesToDestination"
)
public final class MoveSourceEventFilesContinuation extends ContinuationImpl {

   public int label;
   public StorageKeyMigration L$0;
   public Object result;
   public final StorageKeyMigration this$0;

   public MoveSourceEventFilesContinuation(StorageKeyMigration migration, ContinuationImpl completion) {
      super(completion);
      this.this$0 = migration;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // Only bit 31 changes, so label 1 becomes Integer.MIN_VALUE + 1, a negative value.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.moveSourceEventFilesToDestination(this);
   }
}
