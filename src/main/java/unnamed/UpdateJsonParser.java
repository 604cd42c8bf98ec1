package unnamed;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Turns an update response body into an UpdateEntity. Malformed input is thrown to the caller.
 */
public interface UpdateJsonParser {

    /**
     * 解析json字符串
     *
     * @param json json字符串
     * @return 更新信息实体对象
     */
    UpdateEntity parseJson(String json) throws Exception;
}
