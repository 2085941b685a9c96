/*
 * Builds one Retrofit instance on first use and makes login service interfaces from it. The first
 * create call fixes the base URL from LoginConstants.getApiUrl, so later changes to that URL are
 * not picked up. Bodies are decoded with Gson, and service methods can return RxJava2 types.
 */
package duia.duiaapp.login.core.net;

import com.google.gson.Gson;

import duia.duiaapp.login.core.config.LoginConstants;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Retrofit services of the login module, against LoginConstants.getApiUrl().
 */
public class ApiFactory {
    private static Retrofit retrofit;

    /**
     * Being synchronized keeps two first callers from building two clients; later calls return the
     * cached instance.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(LoginConstants.getApiUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }
}
