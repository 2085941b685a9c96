package com.evdanix.app.pthcore.dao;

/**
 * Entity mapped to table "PTHTitle" (see PTHTitleDao): one item to read aloud (a character, word or
 * sentence) of a content, with its pinyin and model audio. {@code play} is not stored; it marks the
 * item whose audio is playing.
 */
public class PTHTitle {

    private long id;
    private long content_id;
    // A blank cell of the passage layout (new PTHTitle()) shows empty text.
    private String character = "";
    private String pinyin = "";
    private String audio_url;
    private int part;
    private int type;

    private boolean play;

    public PTHTitle() {
    }

    public PTHTitle(long id, long content_id, String character, String pinyin, String audio_url,
                    int part, int type) {
        this.id = id;
        this.content_id = content_id;
        this.character = character;
        this.pinyin = pinyin;
        this.audio_url = audio_url;
        this.part = part;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
