// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.result;

public interface IResult<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
