/*
 * Lazily created singleton that writes and reads the personal push switch as a boolean under one
 * key in the default MMKV store.
 */
package app.settings.push;

import app.util.MmkvUtils;

public class PushPrefs {
    public static volatile PushPrefs instance;

    public PushPrefs() {
    }

    public static PushPrefs getInstance() {
        if (instance == null) {
            synchronized (PushPrefs.class) {
                if (instance == null) {
                    instance = new PushPrefs();
                }
            }
        }
        return instance;
    }

    public void setPersonPush(boolean flag) {
        MmkvUtils.put("person_push",flag);
    }
    public boolean isPersonPush(){
        // Gives false when the flag was never set, since MMKV's decodeBool defaults to false.
        return MmkvUtils.getBoolean("person_push");
    }
}
