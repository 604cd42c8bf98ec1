/*
 * Wraps a value with a load status and an optional message, so callers check status before reading
 * data. The four static factories fix which status goes with which fields: success has data and no
 * message, error and wrong have a message, and loading has neither status text nor message. All
 * fields are final, so an instance never changes after construction.
 */
package com.zenreren.dislike.repositories.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于表示资源的抽象，兼具资源状态以及承载的数据格式
 *
 * @param <T> Resource承载的数据格式
 */
public class Resource<T> {
    public enum Status { SUCCESS, ERROR, LOADING,WRONGTICKET}

    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    /**
     * Same shape as error but tagged WRONGTICKET, so an observer that tests only for SUCCESS
     * treats it as a non-success.
     */
    public static <T> Resource<T> wrong(String msg, @Nullable T data) {
        return new Resource<>(Status.WRONGTICKET, data, msg);
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }
}
