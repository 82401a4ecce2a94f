package app.dispatch;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import p.haeg.adnetwork.ns;
import p.haeg.w.vh_2$a;

/**
 * Serves two roles from an owner and an argument. run_2 returns ns.b's result with the argument as
 * an Integer, while run casts the owner to vh_2$a and the argument to AdInfo.
 */
public final class RunnableSupplier implements p.haeg.w.y4.a_2, p.haeg.w.a5_2.a_2 {
    public final Object owner;
    public final Object argument;

    public RunnableSupplier(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object run_2() {
        // The Integer stays boxed, so a null argument reaches ns.b.
        return ns.b(owner, (Integer) argument);
    }

    @Override
    public void run() {
        vh_2$a.a((vh_2$a) owner, (AdInfo) argument);
    }
}
