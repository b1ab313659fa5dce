package cn.uc.gamesdk.open;

/** Stand-in for the UC game SDK (a sign-in and billing service): the SDK's answer to one call. */
public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
