package duia.duiaapp.login.core.net;

/**
 * Retrofit services of the login module (the same client as ApiFactory).
 */
public class ApiServiceFactory {

    public static <T> T create(Class<T> service) {
        return ApiFactory.create(service);
    }
}
