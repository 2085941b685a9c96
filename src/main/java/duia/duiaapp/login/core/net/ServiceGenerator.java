package duia.duiaapp.login.core.net;

/**
 * Retrofit services of the login module (the same client as ApiFactory).
 */
public class ServiceGenerator {

    public static <T> T getService(Class<T> service) {
        return ApiFactory.create(service);
    }
}
