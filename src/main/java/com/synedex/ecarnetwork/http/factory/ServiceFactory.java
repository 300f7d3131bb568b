/*
 * create() compares the current ApiConfig with the one its client was built from. On a change it
 * builds a new client and drops every cached Retrofit, since each of them holds the old client.
 * Retrofit instances are cached per base URL and turn service interfaces into proxies. Every
 * response passes an interceptor that records the server clock from the Date header.
 */
package com.synedex.ecarnetwork.http.factory;

import com.synedex.ecarnetwork.db.SettingPreferences;
import com.synedex.ecarnetwork.http.config.ApiConfig;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates Retrofit services over one OkHttp client built from the current ApiConfig (rebuilt when
 * another ApiConfig is built).
 */
public class ServiceFactory {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    private ApiConfig clientConfig;
    private OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because client, clientConfig and the cache change together. The base URL must
     * end in "/", which Retrofit's builder requires.
     */
    public synchronized <T> T create(Class<T> service, String baseUrl) {
        ApiConfig config = ApiConfig.get();
        if (client == null || clientConfig != config) {
            client = buildClient(config);
            clientConfig = config;
            // Cached Retrofits still point at the old client, so they are cleared together with
            // it.
            retrofits.clear();
        }
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    private static OkHttpClient buildClient(final ApiConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(config.isRetry())
                // the server's clock, for dates that must not follow the device clock
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs after the call returns, so every answer with a Date header updates
                        // the server time, including answers with an error status. HTTP dates have
                        // one-second resolution, so the offset can be up to a second off.
                        Response response = chain.proceed(chain.request());
                        Date date = response.headers().getDate("Date");
                        if (date != null) {
                            SettingPreferences.getInstance(config.getContext()).setServerTime(date.getTime());
                        }
                        return response;
                    }
                });
        // Full body logging is added only in debug configs, after the Date interceptor, because it
        // prints whole requests and responses.
        if (config.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }
}
