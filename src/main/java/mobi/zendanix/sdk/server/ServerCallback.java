/*
 * The callback through which ZendaNixSDK delivers a parsed reply, on its worker thread.
 */
package mobi.zendanix.sdk.server;

public interface ServerCallback {

    /**
     * Called with the reply; on a failed request with one that is not OK.
     */
    void onResponse(ServerResponse response);
}
