package duia.living.sdk.chat.tools;

import java.io.File;

import duia.living.sdk.core.helper.common.ApplicationsHelper;

/**
 * Where the chat emoji and gift resources are kept (emoji.json, gift.json, imgsource/).
 */
public class ChatResourceManager {
    public static final String RESOURCE_FILE_PATH =
            ApplicationsHelper.context().getFilesDir().getAbsolutePath() + File.separator + "living_chat_resource";
    private static final ChatResourceManager instance = new ChatResourceManager();

    public static ChatResourceManager get() {
        return instance;
    }

    /**
     * Called when the room goes. The stand-in chat room decodes no emoji or gift images, so it
     * holds nothing to release.
     */
    public void destroy() {
    }

    /**
     * One emoji (type 1) or gift (type 2).
     */
    public static class EmojiInfoEntity {
        private int id;
        private int type;
        private String name;
        private String code;
        private String url;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }
}
