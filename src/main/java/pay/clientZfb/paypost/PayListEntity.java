package pay.clientZfb.paypost;

/**
 * Pay details of one order: what is bought, the price, the order number to pay and, for WeChat,
 * the prepared pay package.
 */
public class PayListEntity {
    private String programName;
    private double price;
    private String payNum;
    private String weixinPackage;

    public String getProgramName() {
        return programName;
    }

    public double getPrice() {
        return price;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getWeixinPackage() {
        return weixinPackage;
    }
}
