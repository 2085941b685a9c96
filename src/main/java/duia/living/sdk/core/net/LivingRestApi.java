package duia.living.sdk.core.net;

import java.util.List;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoints of the living API used by the init chain and the room.
 */
public interface LivingRestApi {

    @GET("chat/emoji/version")
    Observable<BaseModel<EmojiVersionEntity>> getGiftAndEmojiVersion(@Query("type") int type);

    @GET("chat/emoji/list")
    Observable<BaseModel<List<ChatResourceManager.EmojiInfoEntity>>> getGiftAndEmojiInfo(@Query("type") int type);

    @GET("live/getLiveConfig")
    Observable<BaseModel<LivingConfigEntity>> getLiveConfig(@Query("classId") int classId);
}
