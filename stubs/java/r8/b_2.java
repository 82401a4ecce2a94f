// Stand-in for the age signals service the age gate asks: something that answers age signal requests.
package r8;

import com.google.android.gms.tasks.Task;

public interface b_2 {
    Task<d_2> a(c_2 request);
}
