package standin;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * The host's network setting for httpclient's DefaultHttpClient (the supplier client): on a device its requests follow
 * the system proxy; httpclient's own route planner ignores the JVM's proxy setting, so the host routes them by it as
 * OkHttp and HttpURLConnection are (configured for every Robolectric run in robolectric.properties).
 */
@Implements(AbstractHttpClient.class)
public class ShadowAbstractHttpClient {
    @RealObject
    private AbstractHttpClient real;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
