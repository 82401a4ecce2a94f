/*
 * Function that treats its input as a List of sources and zips them with the stored zipper,
 * without delaying errors and with the default buffer size; the cast throws ClassCastException for
 * input that is not a List.
 */
package rx.operators;

import java.util.List;

import rx.core.Observable;
import rx.functions.Function;

public final class ZipIterableMapper<T, R> implements Function {
    public final Function<? super Object[], ? extends R> zipper;

    public ZipIterableMapper(Function<? super Object[], ? extends R> zipper) {
        this.zipper = zipper;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List list = (List) o;
        int bufferSize = Observable.bufferSize();
        return Observable.zipIterable(list, zipper, false, bufferSize);
    }
}
