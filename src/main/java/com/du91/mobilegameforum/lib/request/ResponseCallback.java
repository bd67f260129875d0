package com.du91.mobilegameforum.lib.request;

/**
 * 请求结果回调
 */
public interface ResponseCallback<T> {

    /**
     * @param errors 错误类型：0 正常返回，1 设备无网络，2 http响应码非200，
     *               3 返回结果解析异常等内部异常
     * @param result 接口返回结果
     */
    public void onResult(int errors, Response<T> result);

}
