package pay.clientZfb;

/**
 * Where a purchase starts; the value goes to the pay pages as "scene".
 */
public class PayScene {

    public enum SceneType {
        homePage("index"),
        goodsList("goods_list");

        private final String value;

        SceneType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * The query part the goods detail page gets for this scene.
         */
        public String getDetailParam() {
            return "&scene=" + value;
        }
    }
}
