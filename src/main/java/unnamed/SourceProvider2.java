/*
 * Supplies an RxJava SingleSource of type T when asked.
 */
package unnamed;

import io.reactivex.SingleSource;

public interface SourceProvider2<T> {
    /**
     * 数据源提供者
     *
     * @return 数据源
     */
    SingleSource<T> source();
}
