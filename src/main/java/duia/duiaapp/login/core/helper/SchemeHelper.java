package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * Keeps the scheme bundle the host app handed to the login module (uri, DUIA_AUTH_LOGIN,
 * DUIA_AUTH_BROADCAST ...). getScheme gives that bundle, an empty one when none was
 * handed; getSchemeBundle gives it or null.
 */
public class SchemeHelper {
    private static final SchemeHelper instance = new SchemeHelper();
    private Bundle scheme;

    public static SchemeHelper getInstance() {
        return instance;
    }

    public void setScheme(Bundle scheme) {
        this.scheme = scheme;
    }

    public Bundle getScheme() {
        return scheme == null ? new Bundle() : scheme;
    }

    public Bundle getSchemeBundle() {
        return scheme;
    }

    /**
     * The params of a login or register started from the host (sku, scene, position).
     */
    public void setParams(Bundle params) {
        if (params == null) {
            return;
        }
        if (this.scheme == null) {
            this.scheme = new Bundle();
        }
        this.scheme.putAll(params);
    }
}
