package unnamed;

/**
 * 表示可取消的工作。
 */
public interface Cancelable {

    /**
     * 取消所代表的行动。
     */
    void cancel() throws Exception;

}
