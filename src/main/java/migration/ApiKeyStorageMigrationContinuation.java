/*
 * Suspension state for ApiKeyStorageMigration.execute that holds the migration, the caller's
 * continuation and public fields that execute can fill in between resumptions. On resume,
 * invokeSuspend stores the incoming value first, so it is set before execute runs, then calls
 * execute again with this same object.
 */
package migration;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import records.ApiKeyRecord;
import storage.StorageFile;

@DebugMetadata(c = "com.amplitude.android.migration.ApiKeyStorageMigration", f = "ApiKeyStorageMigration.kt", l = {17, 24}, m = "execute")
public final class ApiKeyStorageMigrationContinuation extends ContinuationImpl {
    
    public ApiKeyStorageMigration L$0;
    public StorageFile L$1;
    public ApiKeyRecord L$2;
    
    public Object result;

    public int stateBits;

    public final ApiKeyStorageMigration migration;

    public ApiKeyStorageMigrationContinuation(ApiKeyStorageMigration migration, ContinuationImpl completion) {
        super(completion);
        this.migration = migration;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the top bit is set and the low bits stay, so stateBits 1 becomes Integer.MIN_VALUE
        // + 1, a negative number.
        stateBits |= Integer.MIN_VALUE;
        return migration.execute(this);
    }
}
