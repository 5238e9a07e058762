/*
 * Persists the diary list as one JSON string under the key "diary". Every change reads the whole
 * list, edits it in memory and writes all of it back.
 */
package app.ui.dialog2

import android.text.TextUtils
import app.util.MmkvUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DiaryStore {

    @JvmStatic
    fun getAll(): ArrayList<DiaryEntry> {
        val json = MmkvUtils.getString("diary")
        return if (TextUtils.isEmpty(json)) {
            ArrayList()
        } else {
            Gson().fromJson(json, object : TypeToken<List<DiaryEntry>>() {}.type)
        }
    }
    fun delete(item: DiaryEntry) {
        val list = getAll()
        // 用 iterator 过滤
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        saveDiaryList(list)
    }
    fun save(item: DiaryEntry) {
        val list = getAll()
        // 用 iterator 过滤
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // Every entry with a matching id is removed, so save replaces an existing entry and
            // moves it to the end of the list.
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        list.add(item)
        saveDiaryList(list)
    }

    fun saveDiaryList(list: List<DiaryEntry>) {
        // An empty list is stored as an empty string, which getAll reads back as a new empty list.
        if(list.isEmpty()){
            MmkvUtils.put("diary","")
        }else{
            MmkvUtils.put("diary", Gson().toJson(list))
        }
    }
}
