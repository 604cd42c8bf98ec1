package unnamed;

/**
 * 定位接口
 */
public interface LocationCallback {

    /**
     * 成功回调
     *
     * @param result 结果
     */
    void onSuccess(String result);

    /**
     * 失败回调
     *
     * @param result  结果
     * @param message 原因
     */
    void onFailed(String result, String message);
}
