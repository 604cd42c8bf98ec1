// Stand-in for XUpdate's com.xuexiang.xupdate.proxy.IUpdateParser (the library is not served
// here): turns the update JSON into an UpdateEntity (null or a thrown exception: unreadable).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
