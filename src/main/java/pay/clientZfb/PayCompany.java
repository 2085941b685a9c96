/*
 * The payee choice that ZfbPayClient takes with each Alipay order.
 */
package pay.clientZfb;

/**
 * 收款公司
 */
public class PayCompany {

    public enum Company {
        duia, ruhang
    }
}
