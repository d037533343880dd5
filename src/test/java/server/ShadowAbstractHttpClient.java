package server;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The legacy Apache client of Android (DefaultHttpClient) plans its routes through the system
 * proxy, as HttpURLConnection does; httpclient 4.5 from Maven Central plans direct routes only.
 * Under Robolectric this gives it the platform's proxy route planner, so the JVM's
 * http.proxyHost/http.proxyPort (see StubServer.start) reach it as well.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowAbstractHttpClient {

    @RealObject
    private AbstractHttpClient realClient;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
