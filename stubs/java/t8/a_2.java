// Stand-in for the age signals service the age gate asks: its testing source, which answers every
// request with the answer set in field a (an error while none is set).
package t8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import r8.b_2;
import r8.c_2;
import r8.d_2;

public class a_2 implements b_2 {
    public d_2 a;

    @Override
    public Task<d_2> a(c_2 request) {
        if (a == null) {
            return Tasks.forException(new r8.a_2(-100, "INTERNAL_ERROR: no testing answer set"));
        }
        return Tasks.forResult(a);
    }
}
