/*
 * Builds one Retrofit client lazily and keeps it in a static field. Every service interface
 * created from it therefore shares the same OkHttp client, URL rewrite, main-thread callback
 * executor and JSON converter. Before a request is sent, its full URL is passed through
 * MapsApiBase.rewrite.
 */
package api;

import com.branenor.direction.directions.service_api.JsonConverterFactory;

import android.os.Handler;
import android.os.Looper;

import network.MapsApiBase;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The one Retrofit instance for the Maps web services. Each request passes through
 * MapsApiBase, so the maps.api.base setting applies to it.
 */
public final class ApiClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        // The client is built on the first call only; later calls return the same instance.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String url = MapsApiBase.rewrite(request.url().toString());
                        // newBuilder copies the method, headers and body, so only the URL of the
                        // outgoing request changes.
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
            // Retrofit resolves relative endpoint paths against the base URL, which must end in
            // "/" for that to work.
            retrofit = new Retrofit.Builder()
                    .baseUrl(MapsApiBase.GOOGLE_BASE + "/")
                    .client(client)
                    // Answers come back on the main thread, as on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(new JsonConverterFactory())
                    .build();
        }
        return retrofit;
    }
}
