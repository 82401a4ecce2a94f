// Stand-in for the age signals service the age gate asks: the production source, passing each
// request to the Play service client.
package r8;

import com.google.android.gms.tasks.Task;

public class f_2 implements b_2 {
    private final j client;

    public f_2(j client) {
        this.client = client;
    }

    @Override
    public Task<d_2> a(c_2 request) {
        return client.request(request);
    }
}
